/*
 * An immutable type descriptor made of a raw class, bindings, supertypes and one component type.
 * Each with or as method compares by reference and returns this when nothing changes; otherwise it
 * returns a new instance with one part replaced, so callers must keep the returned value. complete
 * finishes the component once and marks the result with staticTyping. The canonical name and the
 * signature put the component inside angle brackets.
 */
package unnamed;

import java.util.Objects;

public final class ParameterizedTypeImpl extends PropertyTypeBase {
    /**
     * Objects.hashCode of this value, which is 0 when it is null, is passed to the base
     * constructor.
     */
    public final PropertyType componentType;

    public ParameterizedTypeImpl(final Class mod, final TypeBindingSet classloader, final PropertyType module, final PropertyType[] classElement, final PropertyType parameterizedtype, final Object typebinding, final Object objexp, final boolean bl) {
        super(mod, classloader, module, classElement, Objects.hashCode(parameterizedtype), typebinding, objexp, bl);
        this.componentType = parameterizedtype;
    }

    @Override
    public final PropertyType withParts(final Class mod, final TypeBindingSet classloader, final PropertyType module, final PropertyType[] classElement) {
        // The given TypeBindingSet is not used. this.bindings is kept, together with the component
        // and both handlers.
        return new ParameterizedTypeImpl(mod, this.bindings, module, classElement,
                this.componentType, this.valueHandler, this.typeHandler, this.staticTyping);
    }

    @Override
    public final PropertyType withComponent(final PropertyType concreteNode) {
        // This is a reference comparison. An equal but distinct component still produces a new
        // instance.
        if (this.componentType == concreteNode) {
            return this;
        }
        return new ParameterizedTypeImpl(this.rawClass, this.bindings, this.superClass, this.superInterfaces,
                concreteNode, this.valueHandler, this.typeHandler, this.staticTyping);
    }

    @Override
    public final PropertyType withComponentValue(final Object typebinding) {
        // The handler is checked against the component's typeHandler and set on a rebuilt
        // component through withFirstObject, so this type's own typeHandler is unchanged.
        if (typebinding == this.componentType.typeHandler) {
            return this;
        }
        final PropertyType concreteNode = this.componentType.withFirstObject(typebinding);
        return new ParameterizedTypeImpl(this.rawClass, this.bindings, this.superClass, this.superInterfaces,
                concreteNode, this.valueHandler, this.typeHandler, this.staticTyping);
    }

    @Override
    public final PropertyType withFirstObject(final Object objexp) {
        // withFirstObject and asFirstObject build the same result and differ only in declared
        // return type. withSecondObject and asSecondObject pair the same way.
        if (objexp == this.typeHandler) {
            return this;
        }
        return new ParameterizedTypeImpl(this.rawClass, this.bindings, this.superClass, this.superInterfaces,
                this.componentType, this.valueHandler, objexp, this.staticTyping);
    }

    @Override
    public final PropertyType withSecondObject(final Object typebinding) {
        if (typebinding == this.valueHandler) {
            return this;
        }
        return new ParameterizedTypeImpl(this.rawClass, this.bindings, this.superClass, this.superInterfaces,
                this.componentType, typebinding, this.typeHandler, this.staticTyping);
    }

    @Override
    public final PropertyTypeBase asFirstObject(final Object objexp) {
        if (objexp == this.typeHandler) {
            return this;
        }
        return new ParameterizedTypeImpl(this.rawClass, this.bindings, this.superClass, this.superInterfaces,
                this.componentType, this.valueHandler, objexp, this.staticTyping);
    }

    @Override
    public final PropertyTypeBase asSecondObject(final Object typebinding) {
        if (typebinding == this.valueHandler) {
            return this;
        }
        return new ParameterizedTypeImpl(this.rawClass, this.bindings, this.superClass, this.superInterfaces,
                this.componentType, typebinding, this.typeHandler, this.staticTyping);
    }

    @Override
    public final ParameterizedTypeImpl withOwner(final ValueHandler iO) {
        // Mirrors withComponentValue for the component's valueHandler, rebuilding the component
        // through withSecondObject.
        if (iO == this.componentType.valueHandler) {
            return this;
        }
        final PropertyType concreteNode = this.componentType.withSecondObject(iO);
        return new ParameterizedTypeImpl(this.rawClass, this.bindings, this.superClass, this.superInterfaces,
                concreteNode, this.valueHandler, this.typeHandler, this.staticTyping);
    }

    @Override
    public final ParameterizedTypeImpl complete() {
        // A true staticTyping flag means the type is already complete. Otherwise the component is
        // completed and the flag is set to true, so a second call returns the same instance.
        if (this.staticTyping) {
            return this;
        }
        final PropertyType concreteNode = this.componentType.complete();
        return new ParameterizedTypeImpl(this.rawClass, this.bindings, this.superClass, this.superInterfaces,
                concreteNode, this.valueHandler, this.typeHandler, true);
    }

    @Override
    public final String buildCanonicalName() {
        final StringBuilder sb = new StringBuilder(this.rawClass.getName());
        // Brackets are added only for a non-null component when hasTypeParameters(1) is true. For
        // example, a raw class java.util.List gives java.util.List< plus the component's
        // toCanonical text plus >.
        if (((this.componentType != null) && this.hasTypeParameters(1))) {
            sb.append('<');
            sb.append(this.componentType.toCanonical());
            sb.append('>');
        }
        return sb.toString();
    }

    @Override
    public final PropertyType getComponentType() {
        return this.componentType;
    }

    @Override
    public final StringBuilder appendDescriptor(final StringBuilder sb) {
        // The descriptor holds only the raw class name; the component is left out.
        PropertyType.appendClassName(this.rawClass, sb, true);
        return sb;
    }

    @Override
    public final StringBuilder appendSignature(final StringBuilder sb) {
        // The signature adds the component inside < and >; so that requires a non-null
        // componentType, or the call on it throws NullPointerException.
        PropertyType.appendClassName(this.rawClass, sb, false);
        sb.append('<');
        return this.componentType.appendSignature(sb).append(">;");
    }
}
