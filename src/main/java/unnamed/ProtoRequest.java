/*
 * Holds three enum-like ints, type, mode and level, and marks each one as set in its own bit of
 * bitField0_. Type and level are stored one below their enum number and mapped back on read, while
 * mode goes through Checks.encode and decode. dynamicMethod answers the parent class's requests
 * for schema info, new instances, builders, the default instance and the parser.
 */
package unnamed;

public final class ProtoRequest extends GeneratedMessage {
    private static final ProtoRequest DEFAULT_INSTANCE = new ProtoRequest();
    private int bitField0_;
    private int type_;
    private int mode_;
    private int level_;

    static {
        GeneratedMessage.registerDefaultInstance(ProtoRequest.class, DEFAULT_INSTANCE);
    }

    public static ProtoRequestBuilder newBuilder() {
        return (ProtoRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ProtoRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stores one below the enum number and sets presence bit 4; setLevel(3) stores 2, which
     * getLevel maps back to 3.
     */
    public final void setLevel(int value) {
        this.level_ = value - 1;
        this.bitField0_ |= 4;
    }

    @Override // unnamed.GeneratedMessage
    public final Object dynamicMethod(int i) {
        // The argument is shifted down by one, so 3 yields the schema info, 4 a new message, 5 a
        // builder, 6 the default instance, 7 the parser, and any other value null.
        int method = i - 1;
        if (method == 2) {
            return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.FIRST_FIELD, "", EnumVerifiers.SECOND_FIELD, "", EnumVerifiers.THIRD_FIELD});
        } else if (method == 3) {
            return new ProtoRequest();
        } else {
            if (method == 4) {
                return new ProtoRequestBuilder(DEFAULT_INSTANCE);
            }
            if (method == 5) {
                return DEFAULT_INSTANCE;
            }
            if (method != 6) {
                return null;
            }
            return GeneratedMessage.parserFor(ProtoRequest.class);
        }
    }

    public final int getMode() {
        int mode = Checks.decode(this.mode_);
        // A decoded 0 is reported as 1, the same fallback that getType and getLevel use.
        if (mode == 0) {
            return 1;
        }
        return mode;
    }

    public final void setMode(int value) {
        this.mode_ = Checks.encode(value);
        // Bit 2 records that mode was set.
        this.bitField0_ |= 2;
    }

    // Maps the stored value to its enum number; unknown values fall back to 1.
    public final int getType() {
        int result;
        int stored = this.type_;
        if (stored == 0) {
            result = 1;
        } else if (stored == 1) {
            result = 2;
        } else if (stored == 2) {
            result = 3;
        } else if (stored == 3) {
            result = 4;
        } else if (stored == 4) {
            result = 5;
        } else {
            result = 0;
        }
        if (result == 0) {
            return 1;
        }
        return result;
    }

    // Maps the stored value to its enum number; unknown values fall back to 1.
    public final int getLevel() {
        int result;
        int stored = this.level_;
        if (stored == 0) {
            result = 1;
        } else if (stored == 1) {
            result = 2;
        } else if (stored == 2) {
            result = 3;
        } else if (stored == 3) {
            result = 4;
        } else if (stored == 4) {
            result = 5;
        } else if (stored == 5) {
            result = 6;
        } else {
            result = 0;
        }
        if (result == 0) {
            return 1;
        }
        return result;
    }

    public final void setType(int value) {
        // Uses the same offset as setLevel with presence bit 1; setType(5) stores 4 and reads back
        // as 5, while setType(7) stores 6, which getType treats as unknown and reports as 1.
        this.type_ = value - 1;
        this.bitField0_ |= 1;
    }
}
