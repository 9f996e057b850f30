/*
 * Static helpers: one picks a camera id string by reading LENS_FACING from one fixed camera, the
 * other two turn plain Java values or i17 entities into s36 trees. wrapObject and convertEntity
 * both recurse into nested containers and report unsupported input through ej.f before returning
 * null. Strings on either path go through in6.a.k when in6.b is set.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CameraIdSelector{
    /**
     * Only 0 and 1 are examined, each against the other camera: with str 1, camera "0" must report
     * LENS_FACING 1 to yield "1"; with str 0, camera "1" must report 0 to yield "0". Anything else
     * gives null.
     */
    public static String selectCameraId(d10 cameraManager, Integer str){
        if (str!=null && str == 1) {
            try {
                l10.a("0");
                a20 cameraChar = d10.b(cameraManager, "0");
                k00 cameraMetadata = (k00) cameraChar;
                CameraCharacteristics.Key<Integer> INTEGER_KEY = CameraCharacteristics.LENS_FACING;
                INTEGER_KEY.getClass();
                Integer facing = (Integer) cameraMetadata.b(INTEGER_KEY);
                if (facing!=null && facing == 1) {
                    return "1";
                }
            } catch (i11 e) {
                // An i11 is not rethrown; it is logged under CXCP only when vc7.c(6, "CXCP") is
                // true, and the method then returns null.
                if (vc7.c(6, "CXCP")) { Log.e("CXCP", "Received Do Not Disturb exception while deciding camera id to skip. Please turn off Do Not Disturb mode"); }
            }
        } else if (str!=null && str == 0){
            try {
                l10.a("1");
                a20 cameraChar = d10.b(cameraManager, "1");
                k00 cameraMetadata = (k00) cameraChar;
                CameraCharacteristics.Key<Integer> INTEGER_KEY = CameraCharacteristics.LENS_FACING;
                INTEGER_KEY.getClass();
                Integer facing = (Integer) cameraMetadata.b(INTEGER_KEY);
                if (facing!=null && facing == 0) {
                    return "0";
                }
            } catch (i11 e) {
                if (vc7.c(6, "CXCP")) { Log.e("CXCP", "Received Do Not Disturb exception while deciding camera id to skip. Please turn off Do Not Disturb mode"); }
            }
        }
        return null;
    }

    public static s36 wrapObject(Object value) {
        if (value == null) {
            return s36.i0;
        }
        if (value instanceof String) {
            String str = (String) value;
            if (in6.b) {
                str = (String) in6.a.k(str);
            }
            return new k46(str);
        }
        if (value instanceof Double) {
            return new vz5((Double) value);
        }
        // Long and Integer are widened to double, so Long 5 becomes 5.0; Float, Short and other
        // Number types match no check and end as invalid.
        if (value instanceof Long) {
            return new vz5(((Long) value).doubleValue());
        }
        if (value instanceof Integer) {
            return new vz5(((Integer) value).doubleValue());
        }
        if (value instanceof Boolean) {
            return new my5((Boolean) value);
        }
        if (value instanceof Map) {
            f36 result = new f36();
            for (Object obj : ((Map) value).keySet()) {
                // The value is wrapped before the key is checked, so a null key's value is still
                // converted, then dropped; a non-String key such as Integer 7 is stored as "7".
                s36 wrapObject = wrapObject(((Map) value).get(obj));
                if (obj != null) {
                    if (!(obj instanceof String)) {
                        obj = obj.toString();
                    }
                    result.e((String) obj, wrapObject);
                }
            }
            return result;
        }
        if (!(value instanceof List)) {
            ej.f("Invalid value type");
            return null;
        }
        ux5 list = new ux5();
        for (Object obj2 : (List) value) {
            s36 wrapObject2 = wrapObject(obj2);
            list.p(list.n(), wrapObject2);
        }
        return list;
    }

    public static s36 convertEntity (i17 entity) {
        if (entity == null) {
            return s36.h0;
        }
        // The tag is shifted down by one before matching, so B() returning 2 selects the string
        // case and 5 the list case.
        switch (entity.B() - 1) {
            case 1:
                if (entity.v()) {
                    String str = entity.w();
                    if (in6.b) {
                        str = (String) in6.a.k(str);
                    }
                    return new k46(str);
                }
                // A missing string gives the shared s36.o0, while missing number or boolean values
                // still yield vz5 or my5 holding null.
                return s36.o0;
            case 2:
                if (entity.z()) {
                    return new vz5(entity.A());
                }
                return new vz5(null);
            case 3:
                if (entity.x()) {
                    return new my5(entity.y());
                }
                return new my5(null);
            case 4:
                List t = entity.t();
                ArrayList arrayList = new ArrayList();
                // Children convert recursively; a child with an unknown tag adds null to the list
                // rather than stopping.
                for (i17 child : (List<i17>) t) {
                    arrayList.add(convertEntity(child));
                }
                String name = entity.u();
                return new y36(name, arrayList);
            default:
                ej.f("Unknown type found. Cannot convert entity");
                return null;
        }
    }
}
