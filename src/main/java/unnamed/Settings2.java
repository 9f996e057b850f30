/*
 * Protobuf-lite message with an int, two SubMessage fields and a boolean, whose setters record
 * presence in one bit mask. A single default instance is created and registered with
 * BaseMessageLite at class load, and newBuilder and dynamicMethod both work from it.
 */
package unnamed;

import java.util.Objects;

public final class Settings2 extends BaseMessageLite {
    private static final Settings2 DEFAULT_INSTANCE;
    private boolean enabled_;
    private int number_;
    private SubMessage primary_;
    /**
     * Presence bits: 1 number, 2 primary, 4 secondary, 8 enabled; setting a field, even to its
     * default value, marks it present.
     */
    private int presenceBits;
    private SubMessage secondary_;

    static {
        Settings2 settings2 = new Settings2();
        DEFAULT_INSTANCE = settings2;
        BaseMessageLite.registerDefaultInstance(Settings2.class, settings2);
    }

    public static SettingsBuilderImpl newBuilder() {
        return (SettingsBuilderImpl) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setNumber(int i) {
        this.presenceBits |= 1;
        this.number_ = i;
    }

    public final void setPrimary(SubMessage subMessage) {
        this.primary_ = subMessage;
        this.presenceBits |= 2;
    }

    /**
     * Unlike setPrimary, this rejects null with a NullPointerException before changing anything.
     */
    public final void setSecondary(SubMessage subMessage) {
        Objects.requireNonNull(subMessage);
        this.secondary_ = subMessage;
        this.presenceBits |= 4;
    }

    public final void setEnabled(boolean z) {
        this.presenceBits |= 8;
        this.enabled_ = z;
    }

    @Override // unnamed.BaseMessageLite
    public final Object dynamicMethod(int i) {
        // Requests are shifted down by one: i = 3 yields method info, 4 a new empty message, 5 a
        // builder over the default instance, 6 the default instance itself, 7 the parser, and any
        // other value null.
        int method = i - 1;
        if (method != 2) {
            if (method != 3) {
                if (method != 4) {
                    if (method != 5) {
                        if (method == 6) {
                            return BaseMessageLite.parserFor(Settings2.class);
                        }
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new SettingsBuilderImpl(DEFAULT_INSTANCE);
            }
            return new Settings2();
        }
        return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
    }

    public final boolean hasNumber() {
        return (this.presenceBits & 1) != 0;
    }

    public final int getNumber() {
        return this.number_;
    }

    /**
     * An unset field returns SubMessage.getDefaultInstance() in place of the stored null.
     */
    public final SubMessage getPrimary() {
        SubMessage subMessage = this.primary_;
        if (subMessage == null) {
            return SubMessage.getDefaultInstance();
        }
        return subMessage;
    }

    public final boolean hasSecondary() {
        return (this.presenceBits & 4) != 0;
    }

    public final SubMessage getSecondary() {
        SubMessage subMessage = this.secondary_;
        if (subMessage == null) {
            return SubMessage.getDefaultInstance();
        }
        return subMessage;
    }

    public final boolean hasEnabled() {
        return (this.presenceBits & 8) != 0;
    }

    public final boolean getEnabled() {
        return this.enabled_;
    }
}
