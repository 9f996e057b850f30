/*
 * Writes a boolean[] as a JSON array of booleans, or as one bare boolean when the array has
 * exactly one element and unwrapping applies.
 */
package unnamed;

public final class BooleanArraySerializer extends ArraySerializerBase {

    static {
        SimpleTypes.forClass(boolean.class);
    }
    
    public BooleanArraySerializer(Class type) {
        super(type);
    }
    
    public BooleanArraySerializer(final ArraySerializerBase source, final BeanProperty property, final Boolean unwrapSingle) {
        super(source, property, unwrapSingle);
    }
    
    @Override
    public final boolean isEmpty(final SerializerProvider provider, final Object o) {
        // Empty means length zero, so {false} is not empty.
        return ((boolean[])o).length == 0;
    }
    
    @Override
    public final void serializeContents(final Object o, final JsonGenerator jsonGenerator, final SerializerProvider provider) {
        final boolean[] array = (boolean[])o;
        // Unwrapping needs both a single element and shouldUnwrapSingle(provider): {true} then
        // writes true, while {true, false} always writes [true,false].
        if (array.length == 1 && this.shouldUnwrapSingle(provider)) {
            for (int length = array.length, i = 0; i < length; ++i) {
                jsonGenerator.writeBoolean(array[i]);
            }
            return;
        }
        jsonGenerator.writeStartArray(array);
        for (int length2 = array.length, j = 0; j < length2; ++j) {
            jsonGenerator.writeBoolean(array[j]);
        }
        jsonGenerator.writeEndArray();
    }
}
