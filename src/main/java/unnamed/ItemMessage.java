/*
 * Protobuf-lite message with five optional scalar fields and a repeated list of nested messages of
 * its own type. Presence is tracked in one int bitmask with a bit per scalar field: setters turn a
 * bit on, and clear methods turn it off while restoring the default. The repeated list is
 * copy-on-write, replaced by a mutable copy when it is not modifiable. The protobuf runtime
 * reaches construction, builders, the default instance and the parser through dynamicMethod, keyed
 * by the MethodToInvoke ordinal.
 */
package unnamed;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ItemMessage extends GeneratedMessageLite {
    private static final ItemMessage DEFAULT_INSTANCE = new ItemMessage();
    /**
     * Presence bits are 1 for name, 2 for label, 4 for timestamp, 8 for ratio and 16 for weight.
     */
    private int bitField0;

    private String name_ = "";

    private String label_ = "";

    private long timestamp_;

    private float ratio_;

    private double weight_;

    private Internal.ProtobufList items_ = emptyProtobufList();

    static {
        // Registering the default instance lets the runtime find it by class, which createBuilder
        // and parsing rely on.
        GeneratedMessageLite.registerDefaultInstance(ItemMessage.class, DEFAULT_INSTANCE);
    }

    public static SettingsBuilder newBuilder() {
        // createBuilder goes through the NEW_BUILDER case of dynamicMethod, which creates the
        // SettingsBuilder this cast expects.
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final List getItems() {
        return this.items_;
    }

    public final void setName(String str) {
        Objects.requireNonNull(str);
        this.bitField0 |= 1;
        this.name_ = str;
    }

    public final void setLabel(String str) {
        Objects.requireNonNull(str);
        this.bitField0 |= 2;
        this.label_ = str;
    }

    public final void clearLabel() {
        // -3 is ~2, so only the label bit drops. For example, 22 (weight, timestamp and label set)
        // becomes 20.
        this.bitField0 &= -3;
        this.label_ = DEFAULT_INSTANCE.label_;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    public final void setTimestamp(long j) {
        this.bitField0 |= 4;
        this.timestamp_ = j;
    }

    public final void clearTimestamp() {
        // -5 is ~4, clearing only the timestamp bit.
        this.bitField0 &= -5;
        this.timestamp_ = 0;
    }

    public final float getRatio() {
        return this.ratio_;
    }

    public final boolean hasWeight() {
        return (this.bitField0 & 16) != 0;
    }

    public final double getWeight() {
        return this.weight_;
    }

    public final void setWeight(double d) {
        this.bitField0 |= 16;
        this.weight_ = d;
    }

    public final void clearWeight() {
        // -17 is ~16, clearing only the weight bit.
        this.bitField0 &= -17;
        this.weight_ = 0.0d;
    }

    public final int getItemsCount() {
        return this.items_.size();
    }

    public final void addItem(ItemMessage itemMessaging) {
        Internal.ProtobufList protoList = this.items_;
        // The list may be the shared empty list or one frozen by the runtime, so it is swapped for
        // a mutable copy stored back in the field before adding.
        if (!protoList.isModifiable()) {
            protoList = mutableCopy(protoList);
            this.items_ = protoList;
        }
        protoList.add(itemMessaging);
    }

    public final void addAllItems(ArrayList arrayList) {
        Internal.ProtobufList arrayList2 = this.items_;
        // The same copy-on-write step as addItem, done once before the bulk add.
        if (!arrayList2.isModifiable()) {
            arrayList2 = mutableCopy(arrayList2);
            this.items_ = arrayList2;
        }
        AbstractMessageLite.addAll(arrayList, arrayList2);
    }

    public final void clearItems() {
        // Resets to the shared immutable empty list, so the next add creates a fresh copy.
        this.items_ = emptyProtobufList();
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Ordinals follow GeneratedMessageLite.MethodToInvoke: 2 builds message info, 3 creates a
        // new instance, 4 a builder, 5 returns the default instance and 6 a parser. Any other
        // ordinal returns null.
        switch (method.ordinal()) {
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ItemMessage.class});
            case 3:
                return new ItemMessage();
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

    public final boolean hasName() {
        return (this.bitField0 & 1) != 0;
    }

    public final String getName() {
        return this.name_;
    }

    public final boolean hasLabel() {
        return (this.bitField0 & 2) != 0;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0 & 4) != 0;
    }

    public final boolean hasRatio() {
        return (this.bitField0 & 8) != 0;
    }
}
