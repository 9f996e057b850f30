package unnamed;

public abstract class StyleableAttrs {
    /**
     * Resource attribute ids. Keep this order, because styled attributes are read by their index.
     */
    public static final int[] attrIds = {16843071, 16843072, 2130968755, 2130968756, 2130968757, 2130968759,
            2130968760, 2130968761, 2130968951, 2130968952, 2130968954, 2130968955, 2130968957};
}
