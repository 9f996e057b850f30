/*
 * Holds a FirstValue and a SecondValue in final fields, each set once by the constructor.
 */
package unnamed;

public final class ValuePair {

    public final FirstValue first;

    public final SecondValue second;

    public ValuePair(FirstValue first, SecondValue second) {
        this.first = first;
        this.second = second;
    }
}
