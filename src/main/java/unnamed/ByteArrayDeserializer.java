package unnamed;

import java.util.Arrays;

/**
 * Deserializer for byte[] values.
 */
public final class ByteArrayDeserializer extends AbstractDeserializer {
    public ByteArrayDeserializer(Class valueClass) {
        super(valueClass);
    }

    public ByteArrayDeserializer(AbstractDeserializer base, ValueDeserializer valueDeser, Boolean unwrapSingle) {
        super(base, valueDeser, unwrapSingle);
    }

    @Override
    public final Object deserializeEssential(ErrorSink parser, ReadContext ctxt) {
        TokenType token = parser.currentToken();
        if (token == TokenType.VALUE_STRING) {
            try {
                return parser.readValueAs(ctxt.getBinaryFormat());
            } catch (ParseFailure | DeserializationFailure mje) {
                final String msg = mje.getBaseMessage();
                // Only failures whose message mentions base64 are reported as an invalid byte[]
                // format. Other failures are rethrown unchanged.
                if (msg.contains("base64")) {
                    ctxt.reportInvalidFormat(byte[].class, parser.getText(), msg, new Object[0]);
                    throw null;
                }
                throw mje;
            }
        }
        if (token == TokenType.VALUE_EMBEDDED_OBJECT) {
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

        if (!parser.isArrayStart()) {
            return (byte[]) deserializeFallback(parser, ctxt);
        }

        // The byte buffer is cached in the context's buffer pool
        BufferPool pool = ctxt.getBuffers();
        // The chunk buffer is cached on the context's pool and reused by later calls with the same
        // context.
        ByteChunkBuffer buffer = (ByteChunkBuffer) pool.byteBuffer;
        if (buffer == null) {
            buffer = new ByteChunkBuffer((byte) 1);
            pool.byteBuffer = buffer;
        }
        byte[] chunk = (byte[]) buffer.allocate();
        int offset = 0;
        try {
            TokenType next;
            while ((next = parser.nextToken()) != TokenType.END_ARRAY) {
                byte nextValue;
                if (next == TokenType.VALUE_NUMBER_INT) {
                    nextValue = parser.getByteValue();
                } else if (next == TokenType.VALUE_NULL) {
                    // A null element with a value deserializer set is resolved and skipped, so no
                    // byte is added. Without one, failOnNull is called, and if it returns, a 0
                    // byte is stored.
                    ValueDeserializer nuller = valueDeserializer;
                    if (nuller != null) {
                        nuller.resolve(ctxt);
                        continue;
                    }
                    failOnNull(ctxt);
                    nextValue = 0;
                } else {
                    nextValue = deserializeElement(parser, ctxt);
                }

                // When the chunk is full, grow hands back a fresh chunk and offset restarts at 0.
                // The error position reported below adds buffer.offset to the offset within the
                // current chunk.
                if (offset >= chunk.length) {
                    chunk = (byte[]) buffer.grow(offset, chunk);
                    offset = 0;
                }

                chunk[offset++] = nextValue;
            }
        } catch (Exception ex) {
            throw DeserializationFailure.wrap(ex, chunk, buffer.offset + offset);
        }

        return (byte[]) buffer.finish(offset, chunk);
    }

    @Override
    public final Object getEmptyValue() {
        // A new empty array on every call, so no caller shares the instance.
        return new byte[0];
    }

    /**
     * Deserializes a single non-array value into a byte array.
     */
    @Override
    public final Object deserializeFromSingle(ErrorSink parser, ReadContext ctxt) {
        TokenType token = parser.currentToken();
        if (token == TokenType.VALUE_NUMBER_INT) {
            // A single number becomes a one-element array, e.g. 7 becomes {7}.
            return new byte[]{parser.getByteValue()};
        }

        if (token != TokenType.VALUE_NULL) {
            Class<?> clz = valueClass.getComponentType();
            ctxt.reportUnexpected(clz, parser);
            throw null;
        }

        //Null value hit
        ValueDeserializer nuller = valueDeserializer;
        if (nuller != null) {
            nuller.resolve(ctxt);
            return (byte[]) getNullValue(ctxt);
        }
        failOnNull(ctxt);
        return null;
    }

    @Override
    public final int getTypeId() {
        return 11;
    }

    /**
     * Appends the values of the second array to those of the first, returning a new array.
     */
    @Override
    public final Object merge(Object existingResult, Object mergeResult) {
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
    public final AbstractDeserializer withResolved(ValueDeserializer d, Boolean n) {
        return new ByteArrayDeserializer(this, d, n);
    }
}
