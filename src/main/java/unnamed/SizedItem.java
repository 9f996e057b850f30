/*
 * A track candidate that can be ordered by pixel area. flagValue is 1 when the format support
 * level passes the capability check, otherwise 0.
 */
package unnamed;

public final class SizedItem extends SelectableTrack implements Comparable {
    public final int flagValue;
    public final int area;

    public SizedItem(int i, TrackGroupHolder trackGroupHolder, int i2, SelectionParameters parameters, int i3) {
        super(i, trackGroupHolder, i2);
        this.flagValue = BaseRenderer.isFormatSupported(i3, parameters.exceedCapabilities) ? 1 : 0;
        // Pixel count, or -1 when width or height is unknown
        FormatInfo format = this.format;
        int width = format.width;
        int area = -1;
        if (width != -1) {
            int height = format.height;
            if (height != -1) {
                // For example, a 1920 by 1080 format gives an area of 2,073,600.
                area = width * height;
            }
        }
        this.area = area;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object o) {
        SizedItem sizedItem = (SizedItem) o;
        // An unknown area of -1 sorts before every known area.
        return Integer.compare(this.area, sizedItem.area);
    }

    @Override
    public final int getFlagValue() {
        return this.flagValue;
    }
}
