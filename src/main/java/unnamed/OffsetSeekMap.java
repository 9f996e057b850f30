/*
 * Seek map whose seek points come from a per-segment map and are shifted by the segment's start
 * position, turning segment-relative byte positions into absolute ones. Times are kept unchanged.
 */
package unnamed;

public final class OffsetSeekMap
extends ForwardingSeekMap {
    
    public final SegmentInfo baseSegmentInfo;
    public final SeekMap segmentSeekMap;
    
    public OffsetSeekMap(SegmentInfo baseSegmentInfo, SeekMap seekMap, SeekMap segmentSeekMap) {
        super(seekMap);
        this.baseSegmentInfo = baseSegmentInfo;
        this.segmentSeekMap = segmentSeekMap;
    }
    
    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        final SeekPoints seekPoints = this.segmentSeekMap.getSeekPoints(timeUs);
        final SeekPoint first = seekPoints.first;
        final long offset = this.baseSegmentInfo.startPosition;
        SeekPoint second = seekPoints.second;
        // Example: with segment start 1000, points at positions 0 and 512 become 1000 and 1512,
        // and timeUs is unchanged.
        return new SeekPoints(new SeekPoint(first.timeUs, first.position + offset), new SeekPoint(second.timeUs, second.position + offset));
    }
}
