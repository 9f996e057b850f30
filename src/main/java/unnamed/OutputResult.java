package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class OutputResult {
    public Object cdataLengthThreshold;
    public Object cdataEntityCountThreshold;
    public Object useCdataBookmarks;
    public Object prettyPrint;
    public Object inPos;
    public Object outPos;
    public Object freeCount;
    public char[] buffer;

    public Object step() {
        return null;
    }
}
