package unnamed;

/**
 * A yes-or-no test on one element.
 */
public interface Matcher2 {
    boolean apply(Object element);
}
