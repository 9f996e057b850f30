package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class XmlEventType {
    public static final XmlEventType END_TAG = new XmlEventType();
    public static final XmlEventType END_DOCUMENT = new XmlEventType();
    public static final XmlEventType TEXT = new XmlEventType();
    public static final XmlEventType START_DOCUMENT = new XmlEventType();
    public static final XmlEventType START_TAG = new XmlEventType();
    public static final XmlEventType NAMESPACE = new XmlEventType();
    public static final XmlEventType ATTRIBUTE = new XmlEventType();
    public static final XmlEventType COMMENT = new XmlEventType();
    public static final XmlEventType PROCESSING_INSTRUCTION = new XmlEventType();
    public static final XmlEventType NONE = new XmlEventType();
}
