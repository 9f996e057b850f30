/*
 * Reading ZERO first initialises Holder2, because the static block touches it.
 */
package unnamed;

public abstract class Constants2 {
    public static final int ZERO;

    static {
        Holder2 holder2 = Holder2.c;
        ZERO = 0;
    }
}
