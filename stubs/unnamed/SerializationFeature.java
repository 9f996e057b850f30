package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class SerializationFeature {
    public static final SerializationFeature SAVE_NO_XML_DECL = new SerializationFeature();
    public static final SerializationFeature SAVE_CDATA_LENGTH_THRESHOLD = new SerializationFeature();
    public static final SerializationFeature SAVE_CDATA_ENTITY_COUNT_THRESHOLD = new SerializationFeature();
    public static final SerializationFeature LOAD_SAVE_CDATA_BOOKMARKS = new SerializationFeature();
    public static final SerializationFeature SAVE_PRETTY_PRINT = new SerializationFeature();
}
