/*
 * Supplies a paired header value and body value through two getters.
 */
package unnamed;

public interface PairSource {
    HeaderValue getPrimary();

    BodyValue getSecondary();
}
