package unnamed;

/**
 * Visits objects.
 */
public interface ObjectVisitor {
    void visit(Object param);
}
