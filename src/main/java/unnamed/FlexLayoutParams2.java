/*
 * Margin layout params that also answer the per-child FlexChild queries: grow, shrink, self
 * alignment, basis percent, min and max size, wrap-before, size and margins. Every value is a
 * plain public field, so a layout reads exactly what callers set. The Parcelable side writes the
 * fields in a fixed order.
 */
package unnamed;

import android.view.ViewGroup;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

public final class FlexLayoutParams2 extends ViewGroup.MarginLayoutParams implements FlexChild {

	public static final Parcelable.Creator<FlexLayoutParams2> CREATOR = new ParcelCreatorDispatcher((byte) 12);
	public float flexGrow;
	public float flexShrink;
	public int alignSelf;
	public float flexBasisPercent;
	public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;
    public boolean wrapBefore;
	
	public FlexLayoutParams2(int width, int height) {
		super(width, height);
	}
	
	/**
	 * Width, height and margins come from the XML attributes through MarginLayoutParams, and every
	 * flex field keeps its default of 0 or false.
	 */
	public FlexLayoutParams2(Context c, AttributeSet attrs) {
		super(c, attrs);
	}
	

	/**
	 * Always returns 1, whatever else is set, so no child reports a different order from another.
	 */
	@Override
	public final int getOrder() {
		return 1;
	}

	@Override
	public final float getFlexGrow() {
		return flexGrow;
	}

	@Override
	public final float getFlexShrink() {
		return flexShrink;
	}

	@Override
	public final int getAlignSelf() {
		return alignSelf;
	}

	@Override
	public final int getMinWidth() {
		return minWidth;
	}

	@Override
	public final void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}

	@Override
	public final int getMinHeight() {
		return minHeight;
	}

	@Override
	public final void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}

	@Override
	public final int getMaxWidth() {
		return maxWidth;
	}

	@Override
	public final int getMaxHeight() {
		return maxHeight;
	}

	@Override
	public final float getFlexBasisPercent() {
		return flexBasisPercent;
	}

	@Override
	public final boolean isWrapBefore() {
		return wrapBefore;
	}

	/**
	 * Returns the raw LayoutParams width, which can be MATCH_PARENT (-1) or WRAP_CONTENT (-2)
	 * instead of pixels; getHeight behaves the same way.
	 */
	@Override
	public final int getWidth() {
		return width;
	}
	
	@Override
	public final int getHeight() {
		return height;
	}
	
	@Override
	public final int getMarginRight() {
		return rightMargin;
	}
	@Override
	public final int getMarginLeft() {
		return leftMargin;
	}
	@Override
	public final int getMarginTop() {
		return topMargin;
	}
	@Override
	public final int getMarginBottom() {
		return bottomMargin;
	}
	
	@Override
	public final int describeContents() { return 0; }
	/**
	 * Writes the flex fields first, then wrapBefore as one byte (1 or 0), then the margins as
	 * bottom, left, right, top, then height before width. Any reordering here must be matched in
	 * CREATOR's reading order.
	 */
	@Override
	public final void writeToParcel(Parcel out, int flags) {
        out.writeFloat(this.flexGrow);
        out.writeFloat(this.flexShrink);
        out.writeInt(this.alignSelf);
        out.writeFloat(this.flexBasisPercent);
        out.writeInt(this.minWidth);
        out.writeInt(this.minHeight);
        out.writeInt(this.maxWidth);
        out.writeInt(this.maxHeight);
        out.writeByte((byte)(this.wrapBefore ? 1 : 0));
	    out.writeInt(this.bottomMargin);
	    out.writeInt(this.leftMargin);
	    out.writeInt(this.rightMargin);
	    out.writeInt(this.topMargin);
	    out.writeInt(this.height);
	    out.writeInt(this.width);
	}
	
}
