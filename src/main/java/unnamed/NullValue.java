/*
 * Jackson node for JSON null. It reports the NULL node type and token, reads as the text "null",
 * and writes itself through the provider's null serializer.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.fasterxml.jackson.databind.node.ValueNode;
import java.io.IOException;

public final class NullValue extends ValueNode {
    /**
     * Shared instance, though other instances still compare equal to it.
     */
    public static final NullValue INSTANCE = new NullValue();

    @Override
    public final JsonNodeType getNodeType() {
        return JsonNodeType.NULL;
    }

    @Override
    public final JsonToken asToken() {
        return JsonToken.VALUE_NULL;
    }

    @Override
    public final String asText() {
        return "null";
    }

    @Override
    public int hashCode() {
        // A constant hash is consistent with equals, which treats every NullValue as the same.
        return 4;
    }

    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof NullValue;
    }

    @Override
    public void serialize(JsonGenerator writer, SerializerProvider ctxt) throws IOException {
        // The provider chooses the null serializer, so the provider's configuration decides what
        // is written.
        ctxt.defaultSerializeNull(writer);
    }
}
