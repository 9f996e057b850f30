/*
 * Jackson serializer with two behaviours chosen by the constructor: writing enum values as JSON
 * field names, or reporting a fixed mapping problem whenever it is asked to serialize. The mode
 * byte and the payload go together. Mode 0 pairs with an EnumValues and mode 1 with a message
 * String, and serialize casts payload to match the mode.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.fasterxml.jackson.databind.util.EnumValues;
import java.io.IOException;
import java.io.Serializable;

public final class EnumKeyNameSerializer extends StdSerializer
{
    public final byte mode;
	public final Serializable payload;
	
    /**
     * Mode 1: the handled type is Object, and the string becomes the message reported on every
     * serialize call. The JavaType argument is not kept.
     */
    public EnumKeyNameSerializer(JavaType first, String second)
    {
    	super(Object.class);
    	mode = 1;
        this.payload = second;
    }

    /**
     * Mode 0: the EnumValues supplies the name written for each enum constant when no
     * serialization feature overrides it.
     */
    public EnumKeyNameSerializer(Class enumClassForSer, EnumValues v)
    {
    	super(enumClassForSer, false);
        mode = 0;
    	this.payload = v;
    }
    
    @Override
    public final void serialize(Object iterator, JsonGenerator iter, SerializerProvider currentObjRef) throws IOException {
        switch (mode) {
            case 0: {
                // Features are checked in order: toString wins over index, and the EnumValues name
                // is used only when both are off. For example, a constant with ordinal 2 and only
                // the index feature on is written as the key "2".
                if (currentObjRef.isEnabled(SerializationFeature.WRITE_ENUMS_USING_TO_STRING)) {
                    iter.writeFieldName(iterator.toString());
                } else {
                    Enum enumValue = (Enum) iterator;
                    if (currentObjRef.isEnabled(SerializationFeature.WRITE_ENUM_KEYS_USING_INDEX)) {
                        iter.writeFieldName(String.valueOf(enumValue.ordinal()));
                    } else {
                        iter.writeFieldName(((EnumValues) payload).serializedValueFor(enumValue));
                    }
                }
                return;
            }
            default: {
                // reportMappingProblem throws a JsonMappingException carrying the stored message.
                currentObjRef.reportMappingProblem((String) payload);
                throw null;
            }
        }
    }
}
