/*
 * IdBase subclass whose shared NONE instance carries the value -1.
 */
package unnamed;

public final class NoneId extends IdBase {
   public static final NoneId NONE = new NoneId(-1);

    public NoneId(int value) {
        super(value);
    }
}
