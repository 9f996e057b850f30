package unnamed;

public enum BitmapFormat {
    PREFER_ARGB_8888,

    PREFER_RGB_565;

    /**
     * The default Bitmap format will be PREFER_ARGB_8888
     */
    public static final BitmapFormat DEFAULT = PREFER_ARGB_8888;
}
