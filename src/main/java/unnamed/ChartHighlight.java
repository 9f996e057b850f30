/*
 * Immutable chart highlight holding a position, a size and the index of the data set it belongs
 * to, with a readable text form.
 */
package unnamed;

public final class ChartHighlight {
    public final float x;
    public final float y;
    public final float width;
    public final float height;
    public final int dataSetIndex;

    public ChartHighlight(float x, float y, float width, float height, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.dataSetIndex = dataSetIndex;
    }

    @Override
    public final String toString() {
        // The text includes x, y and the data-set index only; width and height are left out, and
        // the stack index is always printed as -1.
        StringBuilder sb = new StringBuilder();
        sb.append("Highlight, x: ");
        sb.append(this.x);
        sb.append("");
        sb.append(this.y);
        sb.append(", dataSetIndex: ");
        sb.append(this.dataSetIndex);
        sb.append(", stackIndex (only stacked barentry): ");
        sb.append(-1);
        return sb.toString();
    }
}
