/*
 * Wraps a bean property so that a non-null JSON value is built by a one-argument constructor that
 * receives the bean being filled. The value deserializer then populates that object in place, and
 * the result is assigned through the wrapped property. JSON null tokens and polymorphic values do
 * not use the constructor.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.SettableBeanProperty;
import com.fasterxml.jackson.databind.util.ClassUtil;
import java.io.IOException;
import java.lang.reflect.Constructor;

/**
 * Deserializer for bean property that is set using constructor with a single argument.
 */
public final class ConstructorBasedDeserializer extends SettableBeanProperty.Delegating
{
    public final transient Constructor<?> _constructor;
    public ConstructorBasedDeserializer(SettableBeanProperty src,
            Constructor<?> ctor)
    {
        super(src);
        _constructor = ctor;
    }

    @Override
    protected final SettableBeanProperty withDelegate(SettableBeanProperty newDelegate)
    {
        // Rewrapping keeps the constructor when Jackson swaps the delegate. When the delegate is
        // unchanged, this instance is returned instead of a copy.
        return (newDelegate == delegate) ? this
                : new ConstructorBasedDeserializer(newDelegate, _constructor);
    }

    @Override
    public final void deserializeAndSet(JsonParser p, DeserializationContext ctxt,
            Object instance) throws IOException
    {
        Constructor<?> ctor = _constructor;
        Object value;
        if (p.currentToken() == JsonToken.VALUE_NULL) {
            // A JSON null becomes the value deserializer's null value, which is then set like any
            // other value.
            value = _valueDeserializer.getNullValue(ctxt);
        } else if (_valueTypeDeserializer == null) {
            final Object ob;
            try {
                // The constructor gets the enclosing instance as its only argument. The value is
                // then filled in place by the value deserializer.
                ob = ctor.newInstance(instance);
            } catch (Exception e) {
                String excMsg = "Failed to instantiate class " + ctor.getDeclaringClass().getName()
                        + ", problem: " + e.getMessage();
                // If the root cause is an Error or a runtime exception, it propagates unchanged.
                // Other causes are wrapped in an IllegalArgumentException whose message carries
                // the class name and the original message.
                Throwable throwable = ClassUtil.getRootCause(e);
                ClassUtil.throwIfError(throwable);
                ClassUtil.throwIfRTE(throwable);
                throw new IllegalArgumentException(excMsg, throwable);
            }
            value = ob;
            _valueDeserializer.deserialize(p, ctxt, value);
        } else {
            // When a type deserializer is present, the value is read polymorphically and the
            // constructor is never invoked.
            value = _valueDeserializer.deserializeWithType(p, ctxt, _valueTypeDeserializer);
        }
        set(instance, value);
    }

    @Override
    public final Object deserializeSetAndReturn(JsonParser p, DeserializationContext ctxt, Object instance) throws IOException
    {
        // This path reads through deserialize and setAndReturn, bypassing the constructor logic above.
        Object v = deserialize(p, ctxt);
        return delegate.setAndReturn(instance, v);
    }
}
