package unnamed;

/**
 * The format of a track, as track selection sees it.
 */
public class FormatInfo extends Format2 {
    public int width = -1;
    public int height = -1;
}
