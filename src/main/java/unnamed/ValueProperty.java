package unnamed;

public final class ValueProperty extends PropertyBase {
    public final Object value;
    public final Boolean required;
    public final Boolean writable;

    public ValueProperty(PropertyOwner owner, PropertyType propertyType, PropertyAccessor propertyAccessor, Object obj, Boolean bool, Boolean bool2) {
        // Passes null as the third base argument and always sets the kind to VALUE.
        super(owner, propertyType, null, propertyAccessor, PropertyKind.VALUE);
        this.value = obj;
        this.required = bool;
        this.writable = bool2;
    }
}
