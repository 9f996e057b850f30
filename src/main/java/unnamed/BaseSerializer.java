package unnamed;

public abstract class BaseSerializer extends ClassBoundSerializer
{
    public BaseSerializer(Class cls) { super(cls); }

    public BaseSerializer(PropertyType property_type) { super(property_type); }

    public BaseSerializer(int mask, Class cls) {
        super(mask, cls);
    }

    /**
     * The configuration is ignored, and the same instance is returned.
     */
    public BaseSerializer withConfig(FlowCallback obj) {
        return this;
    }
}
