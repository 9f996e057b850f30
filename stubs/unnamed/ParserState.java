package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ParserState extends CursorState {
    public ParseBranch branch;
    public int index;
    public ParserUtils utils;
    public Object reference;
    public Object source;
    public int currentIndex;
    public int endIndex;
    public ParseOwner owner;

    public void attach(ParseBranch p0, int p1) {
    }

    public int eventCode() {
        return 0;
    }

    public boolean isNamespace() {
        return false;
    }

    public boolean isAttribute() {
        return false;
    }

    public boolean advance() {
        return false;
    }

    public boolean isAtEnd() {
        return false;
    }

    public void finishEvent(boolean p0) {
    }

    public boolean hasChildren() {
        return false;
    }

    public boolean enterChildren() {
        return false;
    }

    public boolean skipChild() {
        return false;
    }

    public void mark() {
    }

    public int stackSize() {
        return 0;
    }

    public void moveBy(int p0) {
    }

    public ParseBranch currentBranch() {
        return null;
    }

    public void reset() {
    }

    public int kind() {
        return 0;
    }

    public void commit() {
    }

    public ParserState copy() {
        return null;
    }

    public boolean tryAdvance(boolean p0) {
        return false;
    }

    public void adopt(ParserState p0) {
    }

    public void release() {
    }

    public void exit() {
    }

    public boolean step() {
        return false;
    }

    public void jumpTo(ParseBranch p0, int p1) {
    }

    public boolean enter() {
        return false;
    }

    public boolean isContainer() {
        return false;
    }
}
