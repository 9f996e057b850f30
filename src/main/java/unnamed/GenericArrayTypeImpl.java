/*
 * GenericArrayType whose component type is canonicalized through Gson on construction. equals
 * defers to Gson's comparison, so it can match any GenericArrayType with an equal component, while
 * hashCode uses only the component and toString appends [].
 */
package unnamed;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class GenericArrayTypeImpl implements GenericArrayType {

    public final Type componentType;

    public GenericArrayTypeImpl(Type componentType) {
        // requireNonNull rejects a null component with NullPointerException before
        // canonicalization runs.
        this.componentType = $Gson$Types.canonicalize(Objects.requireNonNull(componentType));
    }

    @Override
    public final Type getGenericComponentType() {
        return componentType;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof GenericArrayType && $Gson$Types.equals(this, (GenericArrayType) o);
    }

    @Override
    public final int hashCode() {
        return componentType.hashCode();
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(componentType) + "[]";
    }
}
