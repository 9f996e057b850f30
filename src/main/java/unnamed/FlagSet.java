/*
 * Holds an int of bit flags; instances built with an int render it as four characters in toString,
 * while no-arg instances start at zero and use Object's toString.
 */
package unnamed;

public abstract class FlagSet {
    public final byte kind;
    public int flags;

    public FlagSet(int i) {
        this.kind = (byte) 1;
        this.flags = i;
    }

    /**
     * Takes each byte from high to low as one char, so 0x41424344 gives "ABCD".
     */
    public static String intToFourCc(int i) {
        return "" + ((char) ((i >> 24) & 255)) + ((char) ((i >> 16) & 255)) + ((char) ((i >> 8) & 255)) + ((char) (i & 255));
    }

    public void addFlags(int i) {
        this.flags = i | this.flags;
    }

    public boolean hasFlags(int i) {
        return (this.flags & i) == i;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return intToFourCc(this.flags);
            default:
                return super.toString();
        }
    }

    public FlagSet() {
        this.kind = (byte) 0;
    }
}
