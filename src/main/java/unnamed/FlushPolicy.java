/*
 * Choice between flushing only when something is dirty and flushing continuously.
 */
package unnamed;

public enum FlushPolicy {

    WHEN_DIRTY,
    CONTINUOUS

}
