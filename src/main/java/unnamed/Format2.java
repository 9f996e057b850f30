package unnamed;

/**
 * The format of a media track: its selection and role flags.
 */
public class Format2 {
    public int selectionFlags;
    public int roleFlags;
    public String language;
}
