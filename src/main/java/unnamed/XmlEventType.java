package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class XmlEventType {
    public static XmlEventType END_TAG;
    public static XmlEventType END_DOCUMENT;
    public static XmlEventType TEXT;
    public static XmlEventType START_DOCUMENT;
    public static XmlEventType START_TAG;
    public static XmlEventType NAMESPACE;
    public static XmlEventType ATTRIBUTE;
    public static XmlEventType COMMENT;
    public static XmlEventType PROCESSING_INSTRUCTION;
    public static XmlEventType NONE;
}
