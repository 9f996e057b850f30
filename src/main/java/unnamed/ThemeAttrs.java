package unnamed;

public abstract class ThemeAttrs {

    /**
     * The ids stay in ascending numeric order.
     */
    public static final int[] themeAttributeIds = new int[] {
            16842948, 16842987, 16842993, 2130969157,
            2130969158, 2130969159, 2130969160, 2130969161,
            2130969381, 2130969944, 2130970049, 2130970064
    };
}
