/*
 * Jackson bean property that also carries an attached value and two Boolean flags, all stored as
 * given.
 */
package unnamed;

import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.PropertyMetadata;
import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;

public final class ValueProperty extends BeanProperty.Std {
    public final Object value;
    /**
     * Boxed, so each flag may be null as well as true or false.
     */
    public final Boolean required;
    public final Boolean writable;

    public ValueProperty(PropertyName owner, JavaType propertyType, AnnotatedMember propertyAccessor, Object obj, Boolean bool, Boolean bool2) {
        // Passes null as the third base argument (no wrapper name) and always the optional metadata.
        super(owner, propertyType, null, propertyAccessor, PropertyMetadata.STD_OPTIONAL);
        this.value = obj;
        this.required = bool;
        this.writable = bool2;
    }
}
