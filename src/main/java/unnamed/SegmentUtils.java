/*
 * Tells a coroutine Segment from the ABSENT marker by identity; toSegment casts anything else and
 * hands ABSENT to Errors.fail, returning null if that returns.
 */
package unnamed;

import kotlinx.coroutines.internal.Segment;

public abstract class SegmentUtils {
  public static final Segment toSegment(Object segmentOrAbsent) {
    if (segmentOrAbsent != SegmentMarkers.ABSENT) {
      return (Segment) segmentOrAbsent;
    }
    Errors.fail("Does not contain segment");
    return null;
  }

  public static final boolean isAbsent(Object segmentOrAbsent) {
    return segmentOrAbsent == SegmentMarkers.ABSENT;
  }
}
