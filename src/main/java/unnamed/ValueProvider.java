/*
 * Single-method function type mapping a Payload to any object.
 */
package unnamed;

public interface ValueProvider {
    Object apply(Payload payload);
}
