/*
 * Reads a camera's static characteristics through its cached provider when constructed. It reads
 * the maximum AF, AE and AWB region counts, using 0 when a key is absent. When no minimum focus
 * distance is reported, it checks the AF mode list. It then maps each reported AE and AF mode
 * integer to its AeMode or AfMode entry. Only the camera handle is kept in a field.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

import java.util.ArrayList;
import java.util.Iterator;

public final class CameraCapabilitiesParser {
	public final CameraHandle cameraInfo;

	public CameraCapabilitiesParser(CameraHandle cameraInfo, CameraStateSource stateSource, CameraSettings settings, CameraThreads threads, CameraQuirks quirks) {
		// Each getClass() call here works as a null check: a null argument throws
		// NullPointerException before any field is set.
		cameraInfo.getClass();
		settings.getClass();
		threads.getClass();
		this.cameraInfo = cameraInfo;
		CharacteristicsProvider characteristics = cameraInfo.characteristics;
		CameraCharacteristics.Key<Integer> controlMaxRegionsAf = CameraCharacteristics.CONTROL_MAX_REGIONS_AF;
		controlMaxRegionsAf.getClass();
		int index = 0;
		// Boxed 0 used as the fallback for any region count the provider does not report.
		Object num = 0;
		// The cast assumes the provider is a CachedCharacteristics; any other provider type throws
		// ClassCastException here.
		CachedCharacteristics cached = (CachedCharacteristics) characteristics;
		cached.getClass();
		Object safeGet = cached.safeGet(controlMaxRegionsAf);
		// For example, a camera with no AF region key yields maxRegionsAf = 0, not null.
		Integer maxRegionsAf = (Integer) (safeGet == null ? num : safeGet);
		CameraCharacteristics.Key<Integer> controlMaxRegionsAe = CameraCharacteristics.CONTROL_MAX_REGIONS_AE;
		controlMaxRegionsAe.getClass();
		cached.getClass();
		Object safeGet2 = cached.safeGet(controlMaxRegionsAe);
		Integer maxRegionsAe = (Integer) (safeGet2 == null ? num : safeGet2);
		CameraCharacteristics.Key<Integer> controlMaxRegionsAwb = CameraCharacteristics.CONTROL_MAX_REGIONS_AWB;
		controlMaxRegionsAwb.getClass();
		cached.getClass();
		Object safeGet3 = cached.safeGet(controlMaxRegionsAwb);
		Integer maxRegionsAwb = (Integer) (safeGet3 != null ? safeGet3 : num);
		CharacteristicsProvider.Companion.getClass();
		characteristics.getClass();
		CameraCharacteristics.Key<Float> lensInfoMinimumFocusDistance = CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE;
		lensInfoMinimumFocusDistance.getClass();
		// Only a missing minimum focus distance leads to the AF mode checks. Modes 1, 2, 4 and 3
		// are tested in that order, and each test runs only if the earlier modes were all absent.
		if ((Float) cached.safeGet(lensInfoMinimumFocusDistance) == null) {
			CameraCharacteristics.Key controlAfAvailableModes = CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES;
			controlAfAvailableModes.getClass();
			int[] afModes = (int[]) cached.safeGet(controlAfAvailableModes);
			if (afModes != null && !ByteFormatter.contains(afModes, 1) && !ByteFormatter.contains(afModes, 2) && !ByteFormatter.contains(afModes, 4)) {
				ByteFormatter.contains(afModes, 3);
			}
		}
		CameraCharacteristics.Key controlAeAvailableModes = CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES;
		controlAeAvailableModes.getClass();
		int[] aeModes = (int[]) cached.safeGet(controlAeAvailableModes);
		if (aeModes != null) {
			// Capacity matches the raw array, so the list ends with one entry per reported mode,
			// in the same order.
			ArrayList arrayList = new ArrayList(aeModes.length);
			for (int aeMode : aeModes) {
				// Linear search over AeMode.ALL for the entry whose value equals this mode. When
				// nothing matches, next becomes null and null is added, so the list can hold
				// nulls; for example, an unknown mode 99 adds null.
				Iterator it = AeMode.ALL.iterator();
				Object next;
				do {
					if (!it.hasNext()) {
						next = null;
						break;
					}
					next = it.next();
				} while (((AeMode) next).value != aeMode);
				arrayList.add((AeMode) next);
			}
		}
		// Reads through the stored field, which holds the same handle as the constructor argument.
		CharacteristicsProvider currentCharacteristics = this.cameraInfo.characteristics;
		CameraCharacteristics.Key controlAfAvailableModes2 = CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES;
		controlAfAvailableModes2.getClass();
		int[] afModes2 = (int[]) ((CachedCharacteristics) currentCharacteristics).safeGet(controlAfAvailableModes2);
		if (afModes2 != null) {
			ArrayList arrayList2 = new ArrayList(afModes2.length);
			int length = afModes2.length;
			// Reuses index, which starts at 0 from its earlier declaration and is not touched
			// before this loop.
			for (; index < length; index++) {
				int afMode = afModes2[index];
				// Same linear lookup as for AE modes, but against AfMode.ALL; an unmatched AF mode
				// adds null.
				Iterator it2 = AfMode.ALL.iterator();
				Object next2;
				do {
					if (!it2.hasNext()) {
						next2 = null;
						break;
					}
					next2 = it2.next();
				} while (((AfMode) next2).value != afMode);
				arrayList2.add((AfMode) next2);
			}
		}
	}
}
