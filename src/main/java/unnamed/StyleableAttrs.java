package unnamed;

import za.co.melsania.genesissystems.R;

/**
 * Fixed-order attribute id list: two numeric platform ids, then the app's card and content padding
 * attributes; anything reading values by index depends on this order.
 */
public abstract class StyleableAttrs {
    public static final int[] attrIds = {16843071, 16843072, R.attr.cardBackgroundColor, R.attr.cardCornerRadius,
            R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding,
            R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight,
            R.attr.contentPaddingTop};
}
