/*
 * Passes the date-time type to XmlNodeAdapter and adds nothing else.
 */
package unnamed;

public final class ObjectArrayDeserializer
    extends XmlNodeAdapter
{
    public ObjectArrayDeserializer(DateTimeType dts)
    {
    	super(dts);
    }
}
