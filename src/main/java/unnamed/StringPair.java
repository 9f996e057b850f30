/*
 * Immutable pair of strings; the getClass calls reject a null argument with NullPointerException
 * before either field is set.
 */
package unnamed;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        first.getClass();
        second.getClass();
        this.first = first;
        this.second = second;
    }
}
