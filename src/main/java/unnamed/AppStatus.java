/*
 * A lite protocol-buffer message with seven string fields, two long fields and two
 * string-to-string maps. Each scalar field has a presence bit in bitField0: setters turn the bit
 * on and store the value, and clear methods turn it off and restore the default instance's value.
 * The runtime reaches the class through dynamicMethod, which ties the field layout, new instances,
 * builders and the parser to the single DEFAULT_INSTANCE made in the static block.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.WireFormat;

public final class AppStatus extends GeneratedMessageLite {
    private static final AppStatus DEFAULT_INSTANCE;
    /**
     * Bits are 1 name, 2 version, 4 platform, 8 startTime, 16 model, 32 osVersion, 64 locale, 128
     * durationMillis and 256 note; the maps have none.
     */
    private int bitField0;
    private String name = "";
    private MapFieldLite sourceBlock;
    /**
     * Both maps start on the same shared empty map, which is not mutable; each getter swaps in its
     * own mutable copy on first access, so edits to one never show in the other.
     */
    private MapFieldLite targetBlock = sourceBlock = MapFieldLite.emptyMapField();
    private long startTime;

    private String version = "";

    private String platform = "";

    private String model = "";

    private String osVersion = "";

    private String locale = "";
    private long durationMillis;
    private String note = "";

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AppStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }



    public final boolean hasName() {
        return (bitField0 & 1) != 0;
    }

    public final String getName() {
        return name;
    }

    public final boolean hasVersion() {
        return (bitField0 & 2) != 0;
    }

    public final String getVersion() {
        return version;
    }

    public final boolean hasPlatform() {
        return (bitField0 & 4) != 0;
    }

    public final String getPlatform() {
        return platform;
    }

    public final boolean hasStartTime() {
        return (bitField0 & 8) != 0;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final boolean hasModel() {
        return (bitField0 & 16) != 0;
    }

    public final String getModel() {
        return model;
    }

    public final boolean hasOsVersion() {
        return (bitField0 & 32) != 0;
    }

    public final String getOsVersion() {
        return osVersion;
    }

    public final boolean hasLocale() {
        return (bitField0 & 64) != 0;
    }

    public final String getLocale() {
        return locale;
    }

    public final boolean hasDurationMillis() {
        return (bitField0 & 128) != 0;
    }

    public final long getDurationMillis() {
        return durationMillis;
    }

    public final boolean hasNote() {
        return (bitField0 & 256) != 0;
    }

    public final String getNote() {
        return note;
    }

    public final void setName(String name) {
        bitField0 |= 1;
        this.name = name;
    }

    public final void clearName() {
        // -2 is every bit but 1, so only the name bit drops: 5 (name and platform) becomes 4. The
        // other clears use -3, -5, -17, -33, -65 and -257 the same way.
        bitField0 = bitField0 & -2;
        // Taken from DEFAULT_INSTANCE, so a cleared field reads like one on a fresh message.
        name = getDefaultInstance().name;
    }


    public final void setVersion(String version) {
        bitField0 |= 2;
        this.version = version;
    }

    public final void clearVersion() {
        bitField0 = bitField0 & -3;
        version = getDefaultInstance().version;
    }


    public final void setPlatform(String platform) {
        bitField0 |= 4;
        this.platform = platform;
    }

    public final void clearPlatform() {
        bitField0 = bitField0 & -5;
        platform = getDefaultInstance().platform;
    }

    /**
     * A zero argument still sets bit 8, so hasStartTime turns true even though the value equals
     * the default.
     */
    public final void setStartTime(long startTime) {
        bitField0 |= 8;
        this.startTime = startTime;
    }

    public final void setModel(String model) {
        bitField0 |= 16;
        this.model = model;
    }

    public final void clearModel() {
        bitField0 = bitField0 & -17;
        model = getDefaultInstance().model;
    }

    public final void setOsVersion(String osVersion) {
        bitField0 |= 32;
        this.osVersion = osVersion;
    }

    public final void clearOsVersion() {
        bitField0 = bitField0 & -33;
        osVersion = getDefaultInstance().osVersion;
    }


    public final void setLocale(String locale) {
        bitField0 |= 64;
        this.locale = locale;
    }

    public final void clearLocale() {
        bitField0 = bitField0 & -65;
        locale = getDefaultInstance().locale;
    }


    public final void setDurationMillis(long durationMillis) {
        bitField0 |= 128;
        this.durationMillis = durationMillis;
    }


    public final void setNote(String note) {
        bitField0 |= 256;
        this.note = note;
    }

    public final void clearNote() {
        bitField0 = bitField0 & -257;
        note = getDefaultInstance().note;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Ordinals follow the runtime's MethodToInvoke order: 2 builds message info, 3 a new
        // instance, 4 a builder, 5 the default instance and 6 a parser; 0, 1 and any others return
        // null.
        switch (methodToInvoke.ordinal()) {
            case 2: {
                // Field layout handed to the message runtime
                Object[] objects = new Object[14];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                objects[4] = "";
                objects[5] = "";
                objects[6] = "";
                objects[7] = "";
                objects[8] = "";
                objects[9] = "";
                WireFormat.FieldType stringType = WireFormat.FieldType.STRING;
                // Each map field is described to the runtime by a default entry with string keys
                // and string values.
                objects[10] = MapEntryLite.newDefaultInstance(stringType, "", stringType, "");
                objects[11] = "";
                objects[12] = MapEntryLite.newDefaultInstance(stringType, "", stringType, "");
                objects[13] = "";
                // newMessageInfo reads this array by position, so its entries must change together
                // with the info string.
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new AppStatus();
            case 4:
                return new SettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    /**
     * Copy-on-write: the first call on a non-mutable map stores and returns a mutable copy, so
     * later calls and the caller's edits share that copy.
     */
    public final MapFieldLite getSourceBlock() {
        MapFieldLite blocks = sourceBlock;
        if (!blocks.isMutable()) {
            blocks = blocks.mutableCopy();
            sourceBlock = blocks;
        }

        return blocks;
    }

    public final MapFieldLite getTargetBlock() {

        MapFieldLite blocks = targetBlock;
        if (!blocks.isMutable()) {
            blocks = blocks.mutableCopy();
            targetBlock = blocks;
        }

        return blocks;
    }

    static {
        DEFAULT_INSTANCE = new AppStatus();

        // Registration lets the runtime find the default instance by class, so it has to follow
        // creation.
        GeneratedMessageLite.registerDefaultInstance(AppStatus.class, DEFAULT_INSTANCE);
    }
}
