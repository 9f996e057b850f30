/*
 * Holds two strings immutably; a null second throws NullPointerException in the constructor, while
 * first may be null.
 */
package unnamed;

public final class NamePair {
    public final String first;
    public final String second;

    public NamePair(String first, String second) {
        second.getClass();
        this.first = first;
        this.second = second;
    }
}
