package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.exc.StreamReadException;
import com.fasterxml.jackson.databind.DatabindException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.NullValueProvider;
import com.fasterxml.jackson.databind.deser.std.PrimitiveArrayDeserializers;
import com.fasterxml.jackson.databind.type.LogicalType;
import com.fasterxml.jackson.databind.util.ArrayBuilders;
import java.io.IOException;
import java.util.Arrays;

/**
 * Deserializer for byte[] values.
 */
public final class ByteArrayDeserializer extends PrimitiveArrayDeserializers {
    public ByteArrayDeserializer(Class valueClass) {
        super(valueClass);
    }

    public ByteArrayDeserializer(PrimitiveArrayDeserializers base, NullValueProvider valueDeser, Boolean unwrapSingle) {
        super(base, valueDeser, unwrapSingle);
    }

    @Override
    public final Object deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
        JsonToken token = parser.currentToken();
        if (token == JsonToken.VALUE_STRING) {
            try {
                return parser.getBinaryValue(ctxt.getBase64Variant());
            } catch (StreamReadException | DatabindException mje) {
                final String msg = mje.getOriginalMessage();
                // Only failures whose message mentions base64 are reported as an invalid byte[]
                // format. Other failures are rethrown unchanged.
                if (msg.contains("base64")) {
                    return (byte[]) ctxt.handleWeirdStringValue(byte[].class, parser.getText(), msg, new Object[0]);
                }
                throw mje;
            }
        }
        if (token == JsonToken.VALUE_EMBEDDED_OBJECT) {
            //get byte[] from embedded object
            Object ob = parser.getEmbeddedObject();
            // An embedded null yields null. An embedded object that is not a byte[] falls through
            // to the array check.
            if (ob == null) {
                return null;
            }
            if (ob instanceof byte[]) {
                return (byte[]) ob;
            }
        }

        if (!parser.isExpectedStartArrayToken()) {
            return (byte[]) handleNonArray(parser, ctxt);
        }

        // The byte buffer is cached in the context's buffer pool
        // The chunk buffer is cached on the context's pool and reused by later calls with the same
        // context.
        ArrayBuilders.ByteBuilder buffer = ctxt.getArrayBuilders().getByteBuilder();
        byte[] chunk = buffer.resetAndStart();
        int offset = 0;
        try {
            JsonToken next;
            while ((next = parser.nextToken()) != JsonToken.END_ARRAY) {
                byte nextValue;
                if (next == JsonToken.VALUE_NUMBER_INT) {
                    nextValue = parser.getByteValue();
                } else if (next == JsonToken.VALUE_NULL) {
                    // A null element with a value deserializer set is resolved and skipped, so no
                    // byte is added. Without one, _verifyNullForPrimitive is called, and if it returns, a 0
                    // byte is stored.
                    NullValueProvider nuller = _nuller;
                    if (nuller != null) {
                        nuller.getNullValue(ctxt);
                        continue;
                    }
                    _verifyNullForPrimitive(ctxt);
                    nextValue = 0;
                } else {
                    nextValue = _parseBytePrimitive(parser, ctxt);
                }

                // When the chunk is full, appendCompletedChunk hands back a fresh chunk and offset restarts at 0.
                // The error position reported below adds buffer.bufferedSize() to the offset within the
                // current chunk.
                if (offset >= chunk.length) {
                    chunk = buffer.appendCompletedChunk(chunk, offset);
                    offset = 0;
                }

                chunk[offset++] = nextValue;
            }
        } catch (Exception ex) {
            throw JsonMappingException.wrapWithPath(ex, chunk, buffer.bufferedSize() + offset);
        }

        return buffer.completeAndClearBuffer(chunk, offset);
    }

    @Override
    protected final Object _constructEmpty() {
        // A new empty array on every call, so no caller shares the instance.
        return new byte[0];
    }

    /**
     * Deserializes a single non-array value into a byte array.
     */
    @Override
    protected final Object handleSingleElementUnwrapped(JsonParser parser, DeserializationContext ctxt) throws IOException {
        JsonToken token = parser.currentToken();
        if (token == JsonToken.VALUE_NUMBER_INT) {
            // A single number becomes a one-element array, e.g. 7 becomes {7}.
            return new byte[]{parser.getByteValue()};
        }

        if (token != JsonToken.VALUE_NULL) {
            Class<?> clz = _valueClass.getComponentType();
            return new byte[]{((Number) ctxt.handleUnexpectedToken(clz, parser)).byteValue()};
        }

        //Null value hit
        NullValueProvider nuller = _nuller;
        if (nuller != null) {
            nuller.getNullValue(ctxt);
            return (byte[]) getNullValue(ctxt);
        }
        _verifyNullForPrimitive(ctxt);
        return null;
    }

    @Override
    public final LogicalType logicalType() {
        return LogicalType.Binary;
    }

    /**
     * Appends the values of the second array to those of the first, returning a new array.
     */
    @Override
    protected final Object _concat(Object existingResult, Object mergeResult) {
        // Neither input is modified. For example, {1, 2} merged with {3} gives a new array {1, 2,
        // 3}.
        byte[] newResults = (byte[]) existingResult;
        byte[] additionalResults = (byte[]) mergeResult;

        int oldLength = newResults.length;
        int additionalLength = additionalResults.length;
        newResults = Arrays.copyOf(newResults, oldLength + additionalLength);
        System.arraycopy(additionalResults, 0, newResults, oldLength, additionalLength);

        return newResults;
    }

    @Override
    protected final PrimitiveArrayDeserializers withResolved(NullValueProvider d, Boolean n) {
        return new ByteArrayDeserializer(this, d, n);
    }
}
