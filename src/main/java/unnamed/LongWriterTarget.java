package unnamed;

/**
 * The target a LongWriter writes to.
 */
public enum LongWriterTarget {
    INSTANCE
}
