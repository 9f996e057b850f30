package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class OutputResult {
    public Object cdataLengthThreshold;
    public Object cdataEntityCountThreshold;
    public Object useCdataBookmarks;
    public Object prettyPrint;
    public int inPos;
    public Object outPos;
    public int freeCount;
    public char[] buffer;

    public OutputResult(ParserState p0, ConfigArg p1) {
    }

    public boolean step() {
        return false;
    }
}
