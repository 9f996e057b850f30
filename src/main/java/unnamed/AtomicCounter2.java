/*
 * Holds one AtomicInteger that starts at zero whichever kind is passed, since both switch branches
 * build an equal counter.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicCounter2 {

    public final AtomicInteger counter;

    public AtomicCounter2(byte kind) {
        switch(kind){
            case 1:
                this.counter = new AtomicInteger();
                break;
            default:
                this.counter = new AtomicInteger(0);
                break;
        }
    }
}
