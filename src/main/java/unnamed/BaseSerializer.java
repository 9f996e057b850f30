/*
 * Abstract Jackson StdSerializer base whose constructors pass a class or JavaType on to
 * StdSerializer; withConfig hands back this same instance whatever provider it gets.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

public abstract class BaseSerializer extends StdSerializer
{
    public BaseSerializer(Class cls) { super(cls); }

    public BaseSerializer(JavaType property_type) { super(property_type); }

    /**
     * The mask is not passed on; the class goes to StdSerializer with its second flag false.
     */
    public BaseSerializer(int mask, Class cls) {
        super(cls, false);
    }

    public BaseSerializer withConfig(SerializerProvider obj) {
        return this;
    }
}
