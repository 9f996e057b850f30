package unnamed;

/**
 * Base of a serializable value.
 */
public class SerializableBase {
}
