/*
 * Static text helpers sit beside overridable annotation hooks. parseStringMap reads a string with
 * a new DataMapper and reduces it to string values, writing nested maps back to text with a second
 * mapper. The instance methods wrap an annotation, build a default AnnotationHolder and hand out
 * the shared defaultLookup.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class AnnotationHelper
{
    /**
     * Created once in the static initializer; getConfig returns this same object to every caller.
     */
    public static final ConfigStore defaultLookup;
    
    static {
        defaultLookup = new ConfigStore();
    }
    
    public static String toHex(final byte[] array) {
        String string = "";
        for (int i = 0; i < array.length; ++i) {
            final byte b = array[i];
            final StringBuilder sb = new StringBuilder();
            sb.append(string);
            // Masking with 0xFF before the shift stops sign extension: byte -1 gives 0xFF>>4 = 15
            // and then 15, so "ff", where -1>>4 would print "-1". Byte 10 gives "0a", and an empty
            // array gives "".
            sb.append(Integer.toString((0xFF & b) >> 4, 16));
            final String string2 = sb.toString();
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(string2);
            sb2.append(Integer.toString(b & 0xF, 16));
            string = sb2.toString();
        }
        return string;
    }
    
    /**
     * A value is kept only if it is a nested map (stored as its written text), a string, or null;
     * any other value type, such as a number, is not copied into the result.
     */
    public static HashMap parseStringMap(final String s) {
        try {
            final DataMapper mapper = new DataMapper(null, 0);
            final TypeBindingSet bindings = Provider.DEFAULT_BINDINGS;
            final Provider provider = Provider.DEFAULT;
            final Class<String> stringClass = String.class;
            final TypeRef mapType = provider.mapType(HashMap.class, provider.typeFor(null, stringClass, bindings), provider.typeFor(null, Object.class, bindings));
            final StreamFactory factory = mapper.factory;
            int i = factory.parserFeatures;
            // The two feature bits are ORed in, so flags the factory already had stay set.
            factory.parserFeatures = (ReadFeature.ALLOW_SINGLE_QUOTES.mask | i);
            i = ReadFeature.ALLOW_UNQUOTED_CONTROL_CHARS.mask;
            factory.parserFeatures |= i;
            final Map map;
            try {
                // A ContextualIOException passes through unchanged; any other IOException is
                // converted by MappingException.fromIoException.
                map = (Map)mapper.readValue(factory.createParser(s), mapType);
            }
            catch (ContextualIOException ex) {
                throw ex;
            }
            catch (IOException ex2) {
                throw MappingException.fromIoException(ex2);
            }
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            for (final String s2 : (Set<String>)map.keySet()) {
                final Object value = map.get(s2);
                if (value instanceof Map) {
                    // Each nested map gets its own mapper and text buffer, so one value's output
                    // never mixes into the next.
                    final DataMapper valueMapper = new DataMapper(null, 0);
                    final StreamFactory valueFactory = valueMapper.factory;
                    String h;
                    try {
                        final BufferedTextWriter writerSink = new BufferedTextWriter(valueFactory.bufferPool());
                        final ConfigStore config = valueFactory.config;
                        final IoContext context = valueFactory.createContext(new ResourceKey(true, writerSink, config), false);
                        final TextGenerator generator = new TextGenerator(context, valueFactory.generatorFeatures, writerSink, valueFactory.characterEscapes);
                        final SeparatorText separator = valueFactory.rootSeparator;
                        // The generator's root separator is replaced only when the factory holds
                        // something other than DEFAULT_ROOT_SEPARATOR.
                        if (separator != StreamFactory.DEFAULT_ROOT_SEPARATOR) {
                            generator.rootSeparator = separator;
                        }
                        valueMapper.generatorSetup.configure(generator);
                        valueMapper.writeValue(generator, (Map)value);
                        // The text is copied out before release() is called on the buffer.
                        final TextSegments textBuffer = writerSink.buffer;
                        h = textBuffer.contentsAsString();
                        textBuffer.release();
                    }
                    catch (ContextualIOException ex) {
                        throw ex;
                    }
                    catch (IOException ex2) {
                        throw MappingException.fromIoException(ex2);
                    }
                    hashMap.put(s2, h);
                }
                else if (value instanceof String) {
                    hashMap.put(s2, (String)value);
                }
                else if (value == null) {
                    hashMap.put(s2, null);
                }
            }
            return hashMap;
        }
        catch (Throwable thrown) {
            // Checked exceptions from parsing reach the caller unchanged, without a throws clause.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Drops only the double-quote character; for example a"b"c becomes abc, while single quotes
     * stay.
     */
    public static String stripQuotes(final String s) {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); ++i) {
            final char char1 = s.charAt(i);
            if (char1 != '\"') {
                sb.append(char1);
            }
        }
        return sb.toString();
    }
    
    /**
     * Builds a new SingleAnnotationHelper per call, recording the annotation and its
     * annotationType().
     */
    public AnnotationHelper wrapAnnotation(final Annotation annotation) {
        final SingleAnnotationHelper helper = new SingleAnnotationHelper();
        helper.type = annotation.annotationType();
        helper.annotation = annotation;
        return helper;
    }
    
    public AnnotationHolder createDefaults() {
        return new AnnotationHolder((byte)1);
    }
    
    public AnnotationLookup getConfig() {
        return AnnotationHelper.defaultLookup;
    }
    
    /**
     * Reports every annotation as unmarked unless a subclass overrides this.
     */
    public boolean isMarked(final Annotation annotation) {
        return false;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
