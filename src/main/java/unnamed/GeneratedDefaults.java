/*
 * Protobuf-lite message that holds two repeated float lists, plus width and height ints tracked by
 * presence bits. Static helpers change an instance directly. dynamicMethod answers the runtime's
 * requests for message info, new instances, builders and the shared default instance. The static
 * block creates and registers that default instance, which the other entry points rely on.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class GeneratedDefaults extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Shared instance, created and registered in the static block and returned or wrapped by
     * dynamicMethod and getDefaultInstance.
     */
    private static final GeneratedDefaults DEFAULT_INSTANCE;

    private Internal.FloatList firstValues;
    private Internal.FloatList secondValues;

    /**
     * Bit 1 marks width as set and bit 2 marks height; setWidth and setHeight OR these in and
     * never clear them.
     */
    private int presenceBits;
    private int width;
    private int height;
    private int extraA;
    private int extraB;

    /**
     * Returns a new MessageBuilder created from the shared instance, not the shared instance
     * itself.
     */
    public static MessageBuilder getDefaultInstance() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object unused) {
        // Dispatches on the protobuf-lite MethodToInvoke ordinal. 0 answers with the byte 1, 1
        // returns null, 2 builds message info from a seven-entry field array, 3 creates an empty
        // message, 4 creates a builder and 5 returns the default instance. Any later ordinal
        // returns null.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] fields = new Object[7];
                fields[0] = "";
                fields[1] = "";
                fields[2] = "";
                fields[3] = "";
                fields[4] = "";
                fields[5] = "";
                fields[6] = "";
                return newMessageInfo(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new GeneratedDefaults();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // Must run before any builder or dynamicMethod call, because both read DEFAULT_INSTANCE.
        DEFAULT_INSTANCE = new GeneratedDefaults();
        GeneratedMessageLite.registerDefaultInstance(GeneratedDefaults.class,
                DEFAULT_INSTANCE);
    }

    {
        // Both lists start as the immutable empty list; the add helpers replace it with a mutable
        // copy on the first write.
        this.firstValues = emptyFloatList();
        this.secondValues = emptyFloatList();
    }
    /**
     * Stores height and marks it present with bit 2.
     */
    public static void setHeight(GeneratedDefaults instance, int value) {
        instance.presenceBits |= 2;
        instance.height = value;
    }
    /**
     * Copy-on-write append. An unmodifiable list is first replaced by a mutable copy with capacity
     * 10 if it is empty, or twice its size otherwise, so 10 elements grow to 20. If the doubling
     * overflows negative, ErrorLogger is told and the value is not added.
     */
    public static void addValueToFirst(GeneratedDefaults instance, float value) {
        Internal.FloatList list = instance.firstValues;
        if (!list.isModifiable()) {
            Internal.FloatList floatList = list;
            int size = floatList.size();
            int capacity = (size == 0) ? 10 : (size + size);
            if (capacity < size) {
                ErrorLogger.reportCapacityOverflow();
                return;
            }
            instance.firstValues = floatList.mutableCopyWithCapacity(capacity);
        }
        instance.firstValues.addFloat(value);
    }
    /**
     * Same copy-on-write growth and overflow handling as addValueToFirst, applied to secondValues.
     */
    public static void addValueToSecond(GeneratedDefaults instance, float value) {
        Internal.FloatList list = instance.secondValues;
        if (!list.isModifiable()) {
            Internal.FloatList fl = list;
            int size = fl.size();
            int capacity = (size == 0) ? 10 : (size + size);
            if (capacity < size) {
                ErrorLogger.reportCapacityOverflow();
                return;
            }
            instance.secondValues = fl.mutableCopyWithCapacity(capacity);
        }
        instance.secondValues.addFloat(value);
    }
    /**
     * Stores width and marks it present with bit 1.
     */
    public static void setWidth(GeneratedDefaults instance, int value) {
        instance.presenceBits |= 1;
        instance.width = value;
    }
        
}
