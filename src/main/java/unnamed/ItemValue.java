package unnamed;

/**
 * A timed item: its time and its data.
 */
public class ItemValue {
    public long time;
    public Object data;
}
