package unnamed;

/**
 * The class that the elements of a typed view are cast to.
 */
public final class ElementType {
    public final Class javaClass;

    public ElementType(Class javaClass) {
        this.javaClass = javaClass;
    }
}
