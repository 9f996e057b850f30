/*
 * Immutable holder for a tile x, zoom level, four paddings, bucket counts, hint flags and a
 * Format2 decoder, all fixed in the constructor.
 */
package unnamed;

public final class TileRequest {
    public final int[] bucketCounts;
    public final Format2 decoder;
    public final byte hintFlags;
    public final int paddingBottom;
    public final int paddingLeft;
    public final int paddingRight;
    public final int paddingTop;
    public final int tileX;
    public final int zoomLevel;

    public TileRequest(int tileX, int hintFlags, int[] bucketCounts, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int zoomLevel, Format2 decoder) {
        this.tileX = tileX;
        // The array is stored as given rather than copied, so later changes by the caller show
        // through.
        this.bucketCounts = bucketCounts;
        // Narrowed to a byte, so only the low 8 bits survive and 200 becomes -56.
        this.hintFlags = (byte) hintFlags;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.zoomLevel = zoomLevel;
        this.decoder = decoder;
    }
}
