package unnamed;

/**
 * Base class for container deserializers whose contextual form is the instance itself.
 */
public abstract class ContextualContainerDeserializer extends ContainerDeserializerBase {

    public ContextualContainerDeserializer(Class valueClass) {
        super(valueClass);
    }

    public ContextualContainerDeserializer(ContainerDeserializerBase base, ValueType valDeser, Boolean unwrapSingle) {
        super(base, valDeser, unwrapSingle);
    }

    /**
     * Returns this instance; no contextual copy is needed.
     */
    @Override
    public final BaseSerializer createContextual(FlowCallback ctxt) {
        return this;
    }
}
