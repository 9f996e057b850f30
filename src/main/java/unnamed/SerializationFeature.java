package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class SerializationFeature {
    public static SerializationFeature SAVE_NO_XML_DECL;
    public static SerializationFeature SAVE_CDATA_LENGTH_THRESHOLD;
    public static SerializationFeature SAVE_CDATA_ENTITY_COUNT_THRESHOLD;
    public static SerializationFeature LOAD_SAVE_CDATA_BOOKMARKS;
    public static SerializationFeature SAVE_PRETTY_PRINT;
}
