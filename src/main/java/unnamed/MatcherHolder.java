/*
 * Base holder for a Matcher that defaults to FalseMatcher.DEFAULT_CONFIG. clone makes a shallow
 * copy that shares the matcher, and equality compares only the matchers.
 */
package unnamed;

public abstract class MatcherHolder implements Cloneable {
    public Matcher matcher = FalseMatcher.DEFAULT_CONFIG;

    @Override
    public final MatcherHolder clone() {
        try {
            return (MatcherHolder) super.clone();
        } catch (CloneNotSupportedException e) {
            ExceptionLogger.log(e);
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MatcherHolder && matcher.equals(((MatcherHolder) o).matcher);
    }
}
