/*
 * Turns JSON into a Collection of Strings. createContextual resolves, per property, an optional
 * delegate deserializer, an element deserializer, a type deserializer and the
 * single-value-as-array setting. It returns a new instance only when one of them changes. With a
 * delegate, deserialize builds the collection from the delegate's value. Otherwise it fills a
 * default collection through deserializeStrings. That method takes either a single wrapped value
 * or an array. When no element deserializer is set, array strings are added directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;

public final class CollectionDeserializer extends ContainerDeserializer implements ContextualDeserializer {

    public final BeanProperty beanProperty;
    /**
     * Delegate deserializer whose output feeds beanProperty.createFromDelegate; when set, elements
     * are not read one by one.
     */
    public final ValueDeserializer fallbackDeserializer;
    /**
     * Custom element deserializer; null selects the fast path that adds text values directly.
     */
    public final ValueDeserializer valueDeserializer;

    public CollectionDeserializer(PropertyType propertyType, BeanProperty beanProperty, ValueDeserializer valueDeserializer, ValueDeserializer valueDeserializer2, TypeDeserializer typeDeserializer, Boolean bool) {
        super(propertyType, typeDeserializer, bool);
        // The fourth argument becomes the element deserializer and the third becomes the delegate,
        // in the reverse of the parameter order.
        this.valueDeserializer = valueDeserializer2;
        this.beanProperty = beanProperty;
        this.fallbackDeserializer = valueDeserializer;
    }

    @Override
    public final BeanProperty getBeanProperty() {
        return this.beanProperty;
    }

    @Override
    public final boolean isCachable() {
        // An instance that carries custom deserializers is excluded from caching.
        return this.valueDeserializer == null && this.fallbackDeserializer == null;
    }

    @Override
    public final int getKind() {
        return 2;
    }

    @Override
    public final ValueDeserializer getValueDeserializer() {
        return this.valueDeserializer;
    }

    @Override
    public final ValueDeserializer createContextual(DeserializeContext deserializeContext, Attributes attributes) {
        BeanProperty beanProperty = this.beanProperty;
        // The delegate comes from the content annotation first, then from the delegate annotation,
        // and stays null when neither is present.
        AnnotationValue contentAnnotation = beanProperty.getContentAnnotation();
        ValueDeserializer valueDeserializer2 = null;
        ValueDeserializer deserializer2;
        if (contentAnnotation != null) {
            deserializer2 = deserializeContext.findContextualValueDeserializer(beanProperty.getContentType(), attributes);
        } else if (beanProperty.getDelegateAnnotation() != null) {
            deserializer2 = deserializeContext.findContextualValueDeserializer(beanProperty.getDelegateType(), attributes);
        } else {
            deserializer2 = null;
        }

        PropertyType rawType = this.valueType.getRawType();
        ValueDeserializer current = this.valueDeserializer;
        ValueDeserializer deserializerContextual;
        // With no element deserializer, a contextual one is looked up and, failing that, one is
        // found for the raw type. An existing one is contextualized again for this property.
        if (current == null) {
            deserializerContextual = DeserializerUtils.findContextual(deserializeContext, attributes, current);
            if (deserializerContextual == null) {
                deserializerContextual = deserializeContext.findContextualValueDeserializer(rawType, attributes);
            }
        } else {
            deserializerContextual = deserializeContext.handleSecondaryContextualization(current, attributes, rawType);
        }

        FormatOverride findFormatOverride = DeserializerUtils.findFormatOverride(deserializeContext, attributes, Collection.class);
        Boolean acceptSingleValueAsArray;
        if (findFormatOverride != null) {
            // A null setting means no override, so deserializeStrings falls back to the context's
            // feature flag.
            acceptSingleValueAsArray = findFormatOverride.getFeature(ContainerFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
        } else {
            acceptSingleValueAsArray = null;
        }
        TypeDeserializer findTypeDeserializer = DeserializerUtils.findTypeDeserializer(deserializeContext, attributes, deserializerContextual);
        // A resolved deserializer that ClassHierarchy reports as unknown is dropped to null, which
        // keeps the fast string path.
        if (!ClassHierarchy.isUnknown(deserializerContextual)) {
            valueDeserializer2 = deserializerContextual;
        }

        // When nothing differs from this instance, the same instance is returned and no copy is
        // made.
        if (Objects.equals(this.unwrapSingle, acceptSingleValueAsArray) && this.typeDeserializer == findTypeDeserializer && current == valueDeserializer2 && this.fallbackDeserializer == deserializer2) {
            return this;
        }
        return new CollectionDeserializer(this.valueType, beanProperty, deserializer2, valueDeserializer2, findTypeDeserializer, acceptSingleValueAsArray);
    }

    /**
     * Exact ArrayList or HashSet instances take a direct cast; any other value, null included,
     * goes through the general Collection cast.
     */
    public static Collection toCollection(Object obj) {
        if (obj != null) {
            Class cls = obj.getClass();
            if (cls == ArrayList.class) {
                return (ArrayList) obj;
            }
            if (cls == HashSet.class) {
                return (HashSet) obj;
            }
        }
        return (Collection) obj;
    }

    @Override
    public final Object deserialize(ErrorSink errorSink, DeserializeContext deserializeContext) {
        ValueDeserializer fallbackDeserializer = this.fallbackDeserializer;
        BeanProperty beanProperty = this.beanProperty;
        if (fallbackDeserializer != null) {
            // The delegate reads the whole JSON value, and the property turns that value into the
            // collection.
            return toCollection(beanProperty.createFromDelegate(deserializeContext, fallbackDeserializer.deserialize(errorSink, deserializeContext)));
        }
        return deserializeStrings(errorSink, deserializeContext, toCollection(beanProperty.createDefault(deserializeContext)));
    }

    @Override
    public final Object deserialize(ErrorSink errorSink, DeserializeContext deserializeContext, Object obj) {
        // Elements are appended to the caller's existing collection and do not replace its
        // contents.
        return deserializeStrings(errorSink, deserializeContext, (Collection) obj);
    }

    @Override
    public final Object deserializeWithType(ErrorSink errorSink, DeserializeContext deserializeContext, TypeHandler typeHandler) {
        return typeHandler.deserializeTyped(errorSink, deserializeContext);
    }

    public final Collection deserializeStrings(ErrorSink errorSink, DeserializeContext deserializeContext, Collection collection) {
        try {
            boolean startArray = errorSink.isExpectedStartArrayToken();
            ValueDeserializer valueDeserializer2 = this.valueDeserializer;
            String value = null;
            boolean skipNulls = this.skipNulls;
            TypeDeserializer nullProvider = this.typeDeserializer;
            // A non-array token is treated as one element only if unwrapSingle is TRUE, or if it
            // is null and the context enables ACCEPT_SINGLE_VALUE_AS_ARRAY; otherwise only a
            // string token is accepted, through deserializeFromString.
            if (!startArray) {
                Boolean bool = Boolean.TRUE;
                Boolean bool2 = this.unwrapSingle;
                if (bool2 != bool && (bool2 != null || !deserializeContext.isEnabled(DeserializeFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY))) {
                    if (!errorSink.hasToken(JsonToken.VALUE_STRING)) {
                        deserializeContext.handleUnexpectedToken(errorSink, this.valueType);
                        throw null;
                    }
                    return (Collection) deserializeFromString(errorSink, deserializeContext);
                }
                // A JSON null with skipNulls returns the collection unchanged. Without skipNulls,
                // value stays null and is resolved through getNullValue below.
                if (errorSink.currentToken() == JsonToken.VALUE_NULL) {
                    if (skipNulls) {
                        return collection;
                    }
                } else {
                    if (errorSink.hasToken(JsonToken.VALUE_STRING)) {
                        String text = errorSink.getText();
                        boolean empty = text.isEmpty();
                        Class valueClass = this.valueClass;
                        if (empty) {
                            // An empty or blank string can be coerced into a whole collection. Any
                            // result other than 1 returns that coerced collection and no element
                            // is added.
                            int findCoercionForEmpty = deserializeContext.findCoercionForEmpty(2, 10, valueClass);
                            if (findCoercionForEmpty != 1) {
                                return toCollection(createFromCoerced(deserializeContext, findCoercionForEmpty, valueClass));
                            }
                        } else if (DeserializerUtils.isBlank(text)) {
                            int findCoercionForBlank = deserializeContext.findCoercionForBlank(2, valueClass);
                            if (findCoercionForBlank != 1) {
                                return toCollection(createFromCoerced(deserializeContext, findCoercionForBlank, valueClass));
                            }
                        }
                    }
                    try {
                        value = valueDeserializer2 == null ? DeserializerUtils.deserializeString(errorSink, deserializeContext, nullProvider) : (String) valueDeserializer2.deserialize(errorSink, deserializeContext);
                    } catch (Exception e) {
                        // Failures are wrapped with the collection and its current size, which is
                        // the index the failed element would have had.
                        throw MappingException.wrap(e, collection, collection.size());
                    }
                }
                if (value == null) {
                    value = (String) nullProvider.getNullValue(deserializeContext);
                    if (value == null && skipNulls) {
                        return collection;
                    }
                }
                // For example, with unwrapping enabled, the single token "a" leaves the collection
                // as ["a"].
                collection.add(value);
                return collection;
            }
            if (valueDeserializer2 != null) {
                try {
                    while (true) {
                        String item;
                        // nextTextValue advances the parser. When it returns text, the current
                        // string token is still passed to the custom deserializer, so every
                        // element goes through it.
                        if (errorSink.nextTextValue() == null) {
                            JsonToken token = errorSink.currentToken();
                            if (token == JsonToken.END_ARRAY) {
                                return collection;
                            }
                            if (token == JsonToken.VALUE_NULL) {
                                if (skipNulls) {
                                    continue;
                                }
                                item = null;
                            } else {
                                item = (String) valueDeserializer2.deserialize(errorSink, deserializeContext);
                            }
                        } else {
                            item = (String) valueDeserializer2.deserialize(errorSink, deserializeContext);
                        }
                        // A null element is replaced by the null provider's value and is dropped
                        // only if that is also null and skipNulls is set.
                        if (item == null) {
                            item = (String) nullProvider.getNullValue(deserializeContext);
                            if (item == null && skipNulls) {
                                continue;
                            }
                        }
                        collection.add(item);
                    }
                } catch (Exception e) {
                    throw MappingException.wrap(e, collection, collection.size());
                }
            }
            try {
                while (true) {
                    String nextTextValue = errorSink.nextTextValue();
                    // On this path, string elements skip the null handling. For example, ["x",
                    // null, 5] without skipNulls adds "x", then the provider's null value, then 5
                    // read through deserializeString.
                    if (nextTextValue != null) {
                        collection.add(nextTextValue);
                        continue;
                    }
                    JsonToken token = errorSink.currentToken();
                    if (token == JsonToken.END_ARRAY) {
                        return collection;
                    }
                    if (token == JsonToken.VALUE_NULL) {
                        if (skipNulls) {
                            continue;
                        }
                    } else {
                        nextTextValue = DeserializerUtils.deserializeString(errorSink, deserializeContext, nullProvider);
                    }
                    if (nextTextValue == null) {
                        nextTextValue = (String) nullProvider.getNullValue(deserializeContext);
                        if (nextTextValue == null && skipNulls) {
                            continue;
                        }
                    }
                    collection.add(nextTextValue);
                }
            } catch (Exception e) {
                throw MappingException.wrap(e, collection, collection.size());
            }
        } catch (Throwable throwable) {
            // The throwable is rethrown unchanged, so MappingException and parser errors reach the
            // caller as they are.
            throw CollectionDeserializer.<RuntimeException>rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
