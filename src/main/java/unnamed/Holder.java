/*
 * Mutable box for a single Payload, empty when created.
 */
package unnamed;

public final class Holder {
    public Payload item;

    public Holder() {
        item = null;
    }
}
