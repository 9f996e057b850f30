/*
 * Base for values that write themselves as JSON through Jackson's JsonSerializable. The typed
 * serialization path reuses plain serialize.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializable;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import java.io.IOException;

public abstract class DelegatingHandler implements JsonSerializable {
    @Override
    public void serializeWithType(JsonGenerator jsonGenerator, SerializerProvider responseContext, TypeSerializer flowCallback) throws IOException {
        // flowCallback is never used; only serialize runs.
        serialize(jsonGenerator, responseContext);
    }

    /**
     * Returns false for every instance unless a subclass overrides it.
     */
    public boolean isEmpty() {
        return false;
    }
}
