/*
 * Exposes a date-time type that is fetched once, when the interface initializes, from the
 * attribute registry under a fixed key.
 */
package unnamed;

public interface BiDateTimeKeys extends NamedValue {
    DateTimeType dateTimeType = beginDateTimeType();

    static
    DateTimeType beginDateTimeType(){
        WorkbookOptins source = OptionsHolder.DEFAULT;
        return (DateTimeType) AttributeRegistry.INSTANCE.lookup("_BI_dateTime");
    }
}
