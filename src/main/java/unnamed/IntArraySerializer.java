/*
 * Writes int arrays as JSON numbers: as an array, or, for a one-element array when unwrapping is
 * allowed, as a bare number. Loading the class registers int with TypeRegistry.
 */
package unnamed;

/**
 * Container serializer for int[]
 */
public final class IntArraySerializer
        extends ContainerSerializer {

    static {
        TypeRegistry.register(int.class);
    }

    @Override
    public final boolean isEmpty(ResponseContext ctxt, Object value) {
        return (((int[]) value).length == 0);
    }

    @Override
    public final void serialize(Object value, JsonGenerator g, ResponseContext ctxt) {
        int[] arr = (int[]) value;
        // For example, {7} with unwrapping writes 7, {1, 2} always writes [1, 2], and an empty
        // array writes [].
        if(arr.length== 1 && canUnwrapSingle(ctxt)) {
            for(int elem : arr) {
                g.writeNumber(elem);
            }
        } else {
            final int len = arr.length;
            JsonGenerator.checkSize(len, len);
            g.writeStartArray();
            for(int elem : arr) {
                g.writeNumber(elem);
            }
            g.writeEndArray();
        }
    }

    @Override
    public final BaseSerializer createContextual(FlowCallback prov) {
      // Keeps no contextual state, so the same instance is returned.
      return this;
    }

    @Override
    public final ResolvedSerializer withResolvedProperty(PropertyInfo prop, Boolean unwrapSingle) {
        return new IntArraySerializer(this, prop, unwrapSingle);
    }

    @Override
    public final void serializeValues(Object value, JsonGenerator g, ResponseContext ctxt) {
        int[] arr = (int[]) value;
        for(int elem : arr) {
            g.writeNumber(elem);
        }
    }

    public IntArraySerializer(Class compConstructor) {
        super(compConstructor);
    }
    public IntArraySerializer(ContainerSerializer src,
            PropertyInfo prop, Boolean unwrapSingle)  {
        super(src, prop, unwrapSingle);
    }
}
