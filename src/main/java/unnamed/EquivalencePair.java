/*
 * Immutable record pairing two members with an integer priority; at construction it also records
 * whether both arguments are the very same member object.
 */
package unnamed;

public final class EquivalencePair {
    public final Member first;
    public final Member second;
    public final int priority;
    public final boolean same;

    public EquivalencePair(Member generatorSet, Member readerSet, int priority) {
        this.first = generatorSet;
        this.second = readerSet;
        this.priority = priority;
        this.same = generatorSet == readerSet;
    }
}
