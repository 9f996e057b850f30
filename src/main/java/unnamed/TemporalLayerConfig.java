/*
 * Immutable metadata entry holding a capture frame rate and a temporal layer count. Two entries
 * are equal only when they have the same class and both fields match.
 */
package unnamed;

public final class TemporalLayerConfig implements MetadataEntry {
	public final float captureFrameRate;

	public final int temporalLayerCount;

	public TemporalLayerConfig(float f, int i) {
		captureFrameRate = f;
		temporalLayerCount = i;
	}

	public final String toString() {
		return "smta: captureFrameRate=" + captureFrameRate + ", svcTemporalLayerCount=" + temporalLayerCount;
	}

	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object != null) {
			Class<?> clazz = object.getClass();
			Class<?> type = TemporalLayerConfig.class;
			if (type == clazz) {
				TemporalLayerConfig other = (TemporalLayerConfig) object;
				// Float == treats 0.0 and -0.0 as equal, and NaN never equals itself.
				return this.captureFrameRate == other.captureFrameRate && this.temporalLayerCount == other.temporalLayerCount;
			}
		}
		return false;
	}

	public final int hashCode() {
		// Equal to 31 * (31 * 17 + floatHash) + count, since 527 is 31 * 17.
		return 31 * (Float.hashCode(this.captureFrameRate) + 527) + this.temporalLayerCount;
	}
}
