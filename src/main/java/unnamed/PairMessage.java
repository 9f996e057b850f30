/*
 * Protobuf-lite message holding two strings, with a default instance registered at class load that
 * the runtime reaches through dynamicMethod.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class PairMessage extends GeneratedMessageLite {
    private static final PairMessage DEFAULT_INSTANCE;
    /**
     * Presence bits: setFirst sets bit 1 and setSecond sets bit 2, so a value of 3 means both
     * setters have run; nothing here clears them.
     */
    private int bitField;
    private String first_ = "";
    private String second_ = "";

    static {
        PairMessage pairMessage = new PairMessage();
        DEFAULT_INSTANCE = pairMessage;
        GeneratedMessageLite.registerDefaultInstance(PairMessage.class, pairMessage);
    }

    public final String getFirst() {
        return this.first_;
    }

    public final String getSecond() {
        return this.second_;
    }

    public final void setFirst(String first) {
        this.bitField |= 1;
        this.first_ = first;
    }

    public final void setSecond(String second) {
        this.bitField |= 2;
        this.second_ = second;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke op, Object arg0, Object arg1) {
        // Dispatches on the MethodToInvoke ordinal. 2 builds message info, 3 a new instance, 4 a
        // SettingsBuilder, 5 returns the default instance and 6 a parser. Any other ordinal, such
        // as 0 or 1, returns null.
        int index = op.ordinal();
        if (index != 2) {
            if (index != 3) {
                if (index != 4) {
                    if (index == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    if (index == 6) {
                        return new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                    return null;
                }
                return new SettingsBuilder(DEFAULT_INSTANCE);
            }
            return new PairMessage();
        }
        return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
    }
}
