/*
 * Immutable pair of ints returned as a parse result; the constructor's third argument is not
 * stored.
 */
package unnamed;

public final class IntPair extends ParseResult {
    public final int first;
    public final int second;

    public IntPair(int first, int second, int ignored) {
        this.first = first;
        this.second = second;
    }
}
