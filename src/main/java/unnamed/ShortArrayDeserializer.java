package unnamed;

import java.util.Arrays;

public final class ShortArrayDeserializer extends AbstractDeserializer
{
    public ShortArrayDeserializer(final Class clazz) {
        super(clazz);
    }
    
    public ShortArrayDeserializer(final AbstractDeserializer abstractDeserializer, final unwrapper unwrapper, final Boolean b) {
        super(abstractDeserializer, unwrapper, b);
    }
    
    /**
     * Returns a new array with o's elements followed by o2's; neither input is modified.
     */
    @Override
    public final Object concat(final Object o, final Object o2) {
        final short[] array = (short[])o;
        final short[] array2 = (short[])o2;
        final int length = array.length;
        final int length2 = array2.length;
        final short[] copy = Arrays.copyOf(array, length + length2);
        System.arraycopy(array2, 0, copy, length, length2);
        return copy;
    }
    
    @Override
    public final Object deserialize(final ErrorSink errorSink, final ReadContext context) {
        try {
            // Input that does not start an array is handed to handleNonArray.
            if (!errorSink.isExpectedStartArray()) {
                return (short[])this.handleNonArray(errorSink, context);
            }
            final ArrayBuilderSet builders = context.getArrayBuilders();
            PrimitiveArrayBuilder builder = (TypedArrayBuilder)builders.shortBuilder;
            // The builder is created once and cached on the context's builder set for reuse.
            if (builder == null) {
                builder = new TypedArrayBuilder((byte)6);
                builders.shortBuilder = builder;
            }
            short[] array = (short[])builder.resetAndStart();
            int length = 0;
            try {
                while (true) {
                    final TokenType token = errorSink.nextToken();
                    if (token == TokenType.END_ARRAY) {
                        break;
                    }
                    short value;
                    if (token != TokenType.VALUE_NULL) {
                        value = this.readShort(errorSink, context);
                    }
                    else {
                        final unwrapper handler = this.nullHandler;
                        // When a null handler is set, the null goes to it and no element is added.
                        if (handler != null) {
                            handler.handleNull(context);
                            continue;
                        }
                        // Without a handler, a null that passes verifyNullForPrimitive is stored
                        // as 0.
                        this.verifyNullForPrimitive(context);
                        value = 0;
                    }
                    // A full chunk is handed to the builder, which returns a fresh one, and length
                    // restarts at 0.
                    if (length >= array.length) {
                        array = (short[])builder.appendCompletedChunk(length, array);
                        length = 0;
                    }
                    array[length++] = value;
                }
            }
            catch (Exception e) {
                // bufferedSize + length gives the failing element's index across all chunks.
                throw MappingException.wrapWithPath(e, array, builder.bufferedSize + length);
            }
            return (short[])builder.completeAndClear(length, array);
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    public final Object deserializeSingle(final ErrorSink errorSink, final ReadContext context) {
        // A lone scalar is accepted as a one-element array.
        return new short[] { this.readShort(errorSink, context) };
    }
    
    @Override
    public final Object getEmptyValue() {
        return new short[0];
    }
    
    @Override
    public final AbstractDeserializer withDelegate(final unwrapper unwrapper, final Boolean b) {
        return new ShortArrayDeserializer(this, unwrapper, b);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
