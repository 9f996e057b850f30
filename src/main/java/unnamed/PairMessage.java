package unnamed;

public final class PairMessage extends zy5 {
    private static final PairMessage DEFAULT_INSTANCE;
    private int bitField;
    private String first_ = "";
    private String second_ = "";

    static {
        PairMessage pairMessage = new PairMessage();
        DEFAULT_INSTANCE = pairMessage;
        zy5.o(PairMessage.class, pairMessage);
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

    @Override // unnamed.zy5
    public final Object s(int op) {
        int index = op - 1;
        if (index != 2) {
            if (index != 3) {
                if (index != 4) {
                    if (index == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    if (index == 6) {
                        return zy5.m(PairMessage.class);
                    }
                    return null;
                }
                return new rt6(DEFAULT_INSTANCE);
            }
            return new PairMessage();
        }
        return new i06(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
    }
}
