/*
 * Adds nothing to ContinuationState; its constructor only passes the given state up.
 */
package unnamed;

public final class ContinuationCopy extends ContinuationState {
    public ContinuationCopy(ContinuationState difference) {
        super(difference);
    }
}
