package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ItemMessage extends BaseMessageLite {
    private static final ItemMessage DEFAULT_INSTANCE = new ItemMessage();
    private int bitField0;

    private String name_ = "";

    private String label_ = "";

    private long timestamp_;

    private float ratio_;

    private double weight_;

    private ProtoList items_ = EmptyProtoList.EMPTY;

    static {
        BaseMessageLite.registerDefaultInstance(ItemMessage.class, DEFAULT_INSTANCE);
    }

    public static ItemMessageBuilder newBuilder() {
        return (ItemMessageBuilder) DEFAULT_INSTANCE.createBuilder();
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
        this.bitField0 &= -17;
        this.weight_ = 0.0d;
    }

    public final int getItemsCount() {
        return this.items_.size();
    }

    public final void addItem(ItemMessage itemMessaging) {
        ProtoList protoList = this.items_;
        if (!((ProtoListImpl) protoList).modifiable) {
            protoList = Checks.mutableCopy(protoList);
            this.items_ = protoList;
        }
        protoList.add(itemMessaging);
    }

    public final void addAllItems(ArrayList arrayList) {
        ProtoList arrayList2 = this.items_;
        if (!((ProtoListImpl) arrayList2).modifiable) {
            arrayList2 = Checks.mutableCopy(arrayList2);
            this.items_ = arrayList2;
        }
        SettingsBuilderBase.addAll(arrayList, arrayList2);
    }

    public final void clearItems() {
        this.items_ = EmptyProtoList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 2:
                return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ItemMessage.class});
            case 3:
                return new ItemMessage();
            case 4:
                return new ItemMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return BaseMessageLite.parserFor(ItemMessage.class);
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
