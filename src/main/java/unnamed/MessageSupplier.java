/*
 * Supplier whose result depends on kind. Kind 0 returns the payload as a String. Kind 1 runs the
 * payload ItemCallback on its own item and yields null. Any other kind formats a message from a
 * ProductEvent's product id and type.
 */
package unnamed;

import java.util.function.Supplier;

public final class MessageSupplier implements Supplier {
    public final byte kind;
    public final Object payload;


    public MessageSupplier(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0: {
                return (String) payload;
            }

            case 1: {
                ItemCallback callback = (ItemCallback) payload;
                callback.dispatch(callback.item);
                return null;
            }

            // Here payload must be a ProductEvent, or the cast throws ClassCastException.
            default: {
                Object[] args = new Object[2];
                ProductEvent eventCustom = (ProductEvent) payload;
                args[0] = eventCustom.product.id;
                args[1] = eventCustom.getType();
                return MessageFormatter.format("Event for the product {0} with type {1} attempted to be confirmed but it had not been reported yet. Probably appropriate process fail", args);
            }
        }
    }




}
