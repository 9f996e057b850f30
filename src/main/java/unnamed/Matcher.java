package unnamed;

/**
 * A matching rule held by a MatcherHolder.
 */
public interface Matcher {
}
