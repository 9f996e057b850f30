package unnamed;

/**
 * Wraps a playlist item.
 */
public final class InputItemWrapper {
    public final InputItem item;

    public InputItemWrapper(InputItem item) {
        this.item = item;
    }
}
