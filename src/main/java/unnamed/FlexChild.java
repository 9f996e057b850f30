package unnamed;

import android.os.Parcelable;

/**
 * A child of a flex layout: its order, how it grows and shrinks, its size limits and margins.
 */
public interface FlexChild extends Parcelable {
    int getOrder();

    float getFlexGrow();

    float getFlexShrink();

    int getAlignSelf();

    int getMinWidth();

    void setMinWidth(int minWidth);

    int getMinHeight();

    void setMinHeight(int minHeight);

    int getMaxWidth();

    int getMaxHeight();

    float getFlexBasisPercent();

    boolean isWrapBefore();

    int getWidth();

    int getHeight();

    int getMarginLeft();

    int getMarginTop();

    int getMarginRight();

    int getMarginBottom();
}
