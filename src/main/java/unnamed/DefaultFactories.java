/*
 * Exposes one shared ByteLogger, built with the byte tag 10, as a static constant.
 */
package unnamed;

public abstract class DefaultFactories {
    public static final ByteLogger DEFAULT_FACTORY = new ByteLogger((byte) 10);
}
