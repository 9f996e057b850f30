package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class Map {

    public void containsKey(SerializationFeature p0) {
    }

    public Object get(SerializationFeature p0) {
        return null;
    }
}
