package unnamed;

import java.lang.reflect.Constructor;

/**
 * Deserializer for bean property that is set using constructor with a single argument.
 */
public final class ConstructorBasedDeserializer extends DelegatingProperty
{
    public final transient Constructor<?> _constructor;
    public ConstructorBasedDeserializer(SettableProperty src,
            Constructor<?> ctor)
    {
        super(src);
        _constructor = ctor;
    }

    @Override
    public final SettableProperty withDelegate(SettableProperty newDelegate)
    {
        // Returns this when the delegate is unchanged, so no copy is made.
        return (newDelegate == delegate) ? this
                : new ConstructorBasedDeserializer(newDelegate, _constructor);
    }

    @Override
    public final void readAndSet(TokenParser p, ReadContext ctxt,
            Object instance)
    {
        Constructor<?> ctor = _constructor;
        Object value;
        // A null token takes the reader's null value and never calls the constructor.
        if (p.currentToken() == TokenKind.VALUE_NULL) {
            value = valueReader.nullValue(ctxt);
        } else if (typeReader == null) {
            final Object ob;
            try {
                // The constructor gets the enclosing instance as its only argument. The value is
                // then filled in place by readInto.
                ob = ctor.newInstance(instance);
            } catch (Exception e) {
                String excMsg = StringBuilders.concat("Failed to instantiate class ", ctor.getDeclaringClass().getName(),
                        ", problem: ", e.getMessage());
                // The root cause goes to the two rethrow helpers first. Only if neither throws is
                // it wrapped with the class name and the original message.
                Throwable throwable = ClassHierarchy.rootCause(e);
                ClassHierarchy.rethrowIfError(throwable);
                ClassHierarchy.rethrowIfUnchecked(throwable);
                throw new IllegalArgumentException(excMsg, throwable);
            }
            value = ob;
            valueReader.readInto(p, ctxt, value);
        } else {
            // With a type reader the reader builds the value, and the constructor is not used.
            value = valueReader.readWithType(p, ctxt, typeReader);
        }
        set(instance, value);
    }

    @Override
    public final Object readSetAndReturn(TokenParser p, ReadContext ctxt, Object instance)
    {
        // This path reads through read and setAndReturn, bypassing the constructor logic above.
        Object v = read(p, ctxt);
        return delegate.setAndReturn(instance, v);
    }
}
