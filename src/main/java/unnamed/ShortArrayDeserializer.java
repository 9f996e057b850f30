/*
 * Jackson deserializer producing short[] values. deserialize fills chunks from the context's
 * reusable ShortBuilder until END_ARRAY and joins them; non-array input goes to the inherited
 * handleNonArray. The remaining overrides supply a single-element array, an empty array, a merged
 * array and a reconfigured copy to the base class.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.NullValueProvider;
import com.fasterxml.jackson.databind.deser.std.PrimitiveArrayDeserializers;
import com.fasterxml.jackson.databind.util.ArrayBuilders;
import java.io.IOException;
import java.util.Arrays;

public final class ShortArrayDeserializer extends PrimitiveArrayDeserializers
{
    public ShortArrayDeserializer(final Class clazz) {
        super(clazz);
    }
    
    public ShortArrayDeserializer(final PrimitiveArrayDeserializers abstractDeserializer, final NullValueProvider unwrapper, final Boolean b) {
        super(abstractDeserializer, unwrapper, b);
    }
    
    @Override
    protected final Object _concat(final Object o, final Object o2) {
        // Returns a new array of o's elements then o2's: {1, 2} and {3} give {1, 2, 3}.
        final short[] array = (short[])o;
        final short[] array2 = (short[])o2;
        final int length = array.length;
        final int length2 = array2.length;
        final short[] copy = Arrays.copyOf(array, length + length2);
        System.arraycopy(array2, 0, copy, length, length2);
        return copy;
    }
    
    @Override
    public final Object deserialize(final JsonParser errorSink, final DeserializationContext context) {
        try {
            if (!errorSink.isExpectedStartArrayToken()) {
                return (short[])this.handleNonArray(errorSink, context);
            }
            final ArrayBuilders builders = context.getArrayBuilders();
            ArrayBuilders.ShortBuilder builder = builders.getShortBuilder();
            // length counts only the elements in the current chunk.
            short[] array = builder.resetAndStart();
            int length = 0;
            try {
                while (true) {
                    final JsonToken token = errorSink.nextToken();
                    if (token == JsonToken.END_ARRAY) {
                        break;
                    }
                    short value;
                    if (token != JsonToken.VALUE_NULL) {
                        value = this._parseShortPrimitive(errorSink, context);
                    }
                    else {
                        final NullValueProvider handler = this._nuller;
                        // With a null provider set, its value is requested but discarded and the
                        // element skipped, so [1, null, 2] yields {1, 2}.
                        if (handler != null) {
                            handler.getNullValue(context);
                            continue;
                        }
                        // Without a handler, a null that passes _verifyNullForPrimitive is stored
                        // as 0.
                        this._verifyNullForPrimitive(context);
                        value = 0;
                    }
                    // A full chunk goes to the builder, which returns a new empty one; length
                    // restarts at 0.
                    if (length >= array.length) {
                        array = builder.appendCompletedChunk(array, length);
                        length = 0;
                    }
                    array[length++] = value;
                }
            }
            catch (Exception e) {
                // The index spans the whole array: 12 buffered elements plus 3 in the current
                // chunk gives 15.
                throw JsonMappingException.wrapWithPath(e, array, builder.bufferedSize() + length);
            }
            // Joins the buffered chunks with the first length entries of the current chunk and
            // clears the builder.
            return builder.completeAndClearBuffer(array, length);
        }
        catch (Throwable thrown) {
            // IOExceptions reach the caller unchanged, without a throws clause.
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    protected final Object handleSingleElementUnwrapped(final JsonParser errorSink, final DeserializationContext context) throws IOException {
        // Wraps a lone scalar as a one-element array.
        return new short[] { this._parseShortPrimitive(errorSink, context) };
    }
    
    @Override
    protected final Object _constructEmpty() {
        return new short[0];
    }
    
    @Override
    protected final PrimitiveArrayDeserializers withResolved(final NullValueProvider unwrapper, final Boolean b) {
        // Copies this deserializer with the given null provider and unwrap setting.
        return new ShortArrayDeserializer(this, unwrapper, b);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
