package unnamed;

import za.co.melsania.genesissystems.R;

public abstract class ThemeAttrs {

    /**
     * The framework ids come first; the app attrs follow in the order aapt numbers them.
     */
    public static final int[] themeAttributeIds = new int[] {
            16842948, 16842987, 16842993, R.attr.fastScrollEnabled,
            R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable,
            R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable,
            R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd
    };
}
