/*
 * Writes a property into a bean by calling a reflected setter Method, and builds variants with a
 * new name, value reader or null provider by copying itself. The skipNulls flag comes from the
 * null provider. When it is set, a null value or null input token leaves the bean untouched. The
 * read methods take the value from the input: a null token goes to the null provider, and anything
 * else to the value reader, which uses the type reader when one is set. Failed invocations go to
 * throwSetFailure. The variants that return a value hand back the setter's result, or the bean
 * when that result is null.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * {@link BeanPropertySetter} implementation that assigns property values through a setter method.
 */
public final class MethodPropertyWriter extends BeanPropertySetter {
    /**
     * methodInfo is what getAccessor returns and what fixAccess makes accessible. The method field
     * is the reflected Method taken from it in the main constructor, and each copy shares it.
     */
    public final MethodInfo methodInfo;
    public final transient Method method;
    public final boolean skipNulls;

    public MethodPropertyWriter(MethodPropertyWriter source, ValueReader valueReader, NullValueSupplier nullProvider) {
        super(source, valueReader, nullProvider);
        this.methodInfo = source.methodInfo;
        this.method = source.method;
        // skipNulls is recomputed because the null provider may have changed, while the renaming
        // copy below keeps the source's flag since its provider is the same.
        this.skipNulls = NullValueSuppliers.isSkipping(nullProvider);
    }

    public MethodPropertyWriter(MethodPropertyWriter source, PropertyLabel name) {
        super(source, name);
        this.methodInfo = source.methodInfo;
        this.method = source.method;
        this.skipNulls = source.skipNulls;
    }

    public MethodPropertyWriter(PropertyDefinition definition, PropertyType propertyType, TypedValueReader typeReader, AnnotationSet annotations, MethodInfo annotatedMethod) {
        super(definition, propertyType, typeReader, annotations);
        this.methodInfo = annotatedMethod;
        this.method = annotatedMethod.method;
        this.skipNulls = NullValueSuppliers.isSkipping(this.nullProvider);
    }

    @Override
    public final void set(Object instance, Object value) {
        // Only a null value combined with skipNulls is dropped; a null with skipNulls false is
        // passed to the setter as is.
        if (value == null && this.skipNulls) {
            return;
        }
        try {
            this.method.invoke(instance, value);
        } catch (Exception e) {
            throwSetFailure(null, e, value);
            // Control never falls through here: if throwSetFailure returned, throw null would
            // raise a NullPointerException.
            throw null;
        }
    }

    @Override
    public final Object setAndReturn(Object instance, Object value) {
        if (value != null || !this.skipNulls) {
            try {
                Object invoke = this.method.invoke(instance, value);
                // A void setter makes invoke return null, so the bean itself is returned; a setter
                // returning an object, such as a builder, has that object returned instead.
                return invoke == null ? instance : invoke;
            } catch (Exception e) {
                throwSetFailure(null, e, value);
                throw null;
            }
        }
        // The skipped case still returns the unchanged bean, so callers chaining on the result
        // always get a non-null target when the bean was non-null.
        return instance;
    }

    @Override
    public final BeanPropertySetter withName(PropertyLabel name) {
        return new MethodPropertyWriter(this, name);
    }

    @Override
    public final BeanPropertySetter withNullProvider(NullValueSupplier nullProvider) {
        return new MethodPropertyWriter(this, this.valueReader, nullProvider);
    }

    @Override
    public final BeanPropertySetter withValueReader(ValueReader valueReader) {
        // Passing the reader already in use returns this without copying.
        if (this.valueReader == valueReader) {
            return this;
        }
        NullValueSupplier nullProvider = this.nullProvider;
        // ValueReader is a NullValueSupplier here. If the null provider was the old reader itself,
        // it follows the switch to the new reader; a separate provider is kept as it was.
        if (this.valueReader == nullProvider) {
            nullProvider = valueReader;
        }
        return new MethodPropertyWriter(this, valueReader, nullProvider);
    }

    @Override
    public final PropertyAccessor getAccessor() {
        return this.methodInfo;
    }

    @Override
    public final void readAndSet(ErrorSink input, ReadContext context, Object instance) {
        Object value;
        // The null token is checked before any reader runs, so readers never see a VALUE_NULL
        // token on this path.
        boolean isNullToken = input.hasToken(TokenType.VALUE_NULL);
        NullValueSupplier nullProvider = this.nullProvider;
        boolean z = this.skipNulls;
        if (isNullToken) {
            if (z) {
                return;
            }
            value = nullProvider.getNullValue(context);
        } else {
            TypedValueReader typeReader = this.typeReader;
            ValueReader valueReader = this.valueReader;
            // With a type reader, a null from readWithType is neither skipped nor replaced. Even
            // with skipNulls true, the setter is then called with null.
            if (typeReader != null) {
                value = valueReader.readWithType(input, context, typeReader);
            } else {
                value = valueReader.read(input, context);
                // Without a type reader, a null result is handled like a null token: skipped when
                // skipNulls is true, otherwise replaced by the null provider's value.
                if (value == null) {
                    if (z) {
                        return;
                    }
                    value = nullProvider.getNullValue(context);
                }
            }
        }
        try {
            this.method.invoke(instance, value);
        } catch (Exception e) {
            // Unlike set, this passes the input along with the exception and the value when
            // reporting the failure.
            throwSetFailure(input, e, value);
            throw null;
        }
    }

    @Override
    public final Object readSetAndReturn(ErrorSink input, ReadContext context, Object instance) {
        Object value;
        boolean isNullToken = input.hasToken(TokenType.VALUE_NULL);
        NullValueSupplier nullProvider = this.nullProvider;
        boolean z = this.skipNulls;
        if (isNullToken) {
            if (z) {
                return instance;
            }
            value = nullProvider.getNullValue(context);
        } else {
            TypedValueReader typeReader = this.typeReader;
            ValueReader valueReader = this.valueReader;
            if (typeReader == null) {
                value = valueReader.read(input, context);
                if (value == null) {
                    if (z) {
                        return instance;
                    }
                    value = nullProvider.getNullValue(context);
                }
            } else {
                value = valueReader.readWithType(input, context, typeReader);
            }
        }
        try {
            Object invoke = this.method.invoke(instance, value);
            return invoke == null ? instance : invoke;
        } catch (Exception e) {
            throwSetFailure(input, e, value);
            throw null;
        }
    }

    @Override
    public final void fixAccess(ResolvingContext config) {
        // Reads whether the mapper allows overriding public access modifiers and passes that flag
        // to methodInfo.makeAccessible.
        boolean overrideAccess = config.isEnabled(MapperOption.OVERRIDE_PUBLIC_ACCESS_MODIFIERS);
        this.methodInfo.makeAccessible(overrideAccess);
    }
}
