/*
 * Jackson value that writes its stored _value into the JSON output as raw text, with equality and
 * hashing based on that value.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializable;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.util.ClassUtil;
import java.io.IOException;

public final class RawValue implements JsonSerializable {
    public String _value;

    @Override
    public final void serialize(JsonGenerator g, SerializerProvider ctxt) throws IOException {
        Object value = this._value;
        if (value instanceof JsonSerializable) {
            ((JsonSerializable) value).serialize(g, ctxt);
        } else {
            // String.valueOf turns a null value into the text null, so a null _value is written as
            // a raw JSON null token.
            g.writeRawValue(String.valueOf(value));
        }
    }

    @Override
    public final void serializeWithType(JsonGenerator g, SerializerProvider ctxt, TypeSerializer vch) throws IOException {
        Object value = this._value;
        if (value instanceof JsonSerializable) {
            ((JsonSerializable) value).serializeWithType(g, ctxt, vch);
        } else {
            // Without a JsonSerializable value the type serializer is ignored, and the value is
            // written raw with no type information.
            serialize(g, ctxt);
        }
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof RawValue) {
            Object value = this._value;
            Object otherValue = ((RawValue) o)._value;
            // Null-safe: two RawValues whose values are both null are equal. hashCode returns 0
            // for null to stay consistent with this.
            return value == otherValue || (value != null && value.equals(otherValue));
        }
        return false;
    }

    public final int hashCode() {
        if (this._value == null) {
            return 0;
        }
        return this._value.hashCode();
    }

    public final String toString() {
        return "[RawValue of type " + ClassUtil.classNameOf(this._value) + "]";
    }
}
