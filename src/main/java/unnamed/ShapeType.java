package unnamed;

/**
 * The kind of outline a shape drawable draws.
 */
public final class ShapeType {
    public final int value;

    public ShapeType(int value) {
        this.value = value;
    }
}
