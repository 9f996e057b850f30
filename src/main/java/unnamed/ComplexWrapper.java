/*
 * Final ComplexValue that only forwards its type and flag to ComplexValueBase.
 */
package unnamed;

final public class ComplexWrapper extends ComplexValueBase implements ComplexValue {

    public ComplexWrapper(DateTimeType type, boolean complexType) {
        super(type, complexType);
    }

}
