package unnamed;

import java.util.Arrays;

public final class GeneratedDefaults extends BaseProtoMessage implements MapListener {
    private static final GeneratedDefaults DEFAULT_INSTANCE;

    private ValueList firstValues;
    private ValueList secondValues;

    private int presenceBits;
    private int width;
    private int height;
    private int extraA;
    private int extraB;

    public static GeneratedBuilder getDefaultInstance() {
        return (GeneratedBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method, BaseProtoMessage arg) {
        switch (method - 1) {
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
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new GeneratedDefaults();
            case 4:
                return new GeneratedBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        DEFAULT_INSTANCE = new GeneratedDefaults();
        BaseProtoMessage.registerDefaultInstance(GeneratedDefaults.class,
                DEFAULT_INSTANCE);
    }

    {
        this.firstValues = FloatList.EMPTY;
        this.secondValues = FloatList.EMPTY;
    }
    public static void setHeight(GeneratedDefaults instance, int value) {
        instance.presenceBits |= 2;
        instance.height = value;
    }
    public static void addValueToFirst(GeneratedDefaults instance, float value) {
        ValueList list = instance.firstValues;
        if (!((ListBase) list).isMutable) {
            FloatList floatList = (FloatList) list;
            int size = floatList.size;
            int capacity = (size == 0) ? 10 : (size + size);
            if (capacity < size) {
                ErrorLogger.reportCapacityOverflow();
                return;
            }
            instance.firstValues = new FloatList(Arrays.copyOf(floatList.array, capacity), floatList.size, true);
        }
        ((FloatList) instance.firstValues).addFloat(value);
    }
    public static void addValueToSecond(GeneratedDefaults instance, float value) {
        ValueList list = instance.secondValues;
        if (!((ListBase) list).isMutable) {
            FloatList fl = (FloatList) list;
            int size = fl.size;
            int capacity = (size == 0) ? 10 : (size + size);
            if (capacity < size) {
                ErrorLogger.reportCapacityOverflow();
                return;
            }
            instance.secondValues = new FloatList(Arrays.copyOf(fl.array, capacity), fl.size, true);
        }
        ((FloatList) instance.secondValues).addFloat(value);
    }
    public static void setWidth(GeneratedDefaults instance, int value) {
        instance.presenceBits |= 1;
        instance.width = value;
    }
        
}
