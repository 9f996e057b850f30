package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class ParserState {
    public ParseBranch branch;
    public int index;
    public ParserUtils utils;
    public Object reference;
    public Object source;
    public Object currentIndex;
    public Object endIndex;

    public void attach(ParseBranch p0, int p1) {
    }

    public Object eventCode() {
        return null;
    }

    public Object isNamespace() {
        return null;
    }

    public Object isAttribute() {
        return null;
    }

    public Object advance() {
        return null;
    }

    public Object isAtEnd() {
        return null;
    }

    public void finishEvent(boolean p0) {
    }

    public Object hasChildren() {
        return null;
    }

    public Object enterChildren() {
        return null;
    }

    public Object skipChild() {
        return null;
    }

    public void mark() {
    }

    public Object stackSize() {
        return null;
    }

    public void moveBy(int p0) {
    }

    public Object currentBranch() {
        return null;
    }

    public void reset() {
    }

    public Object kind() {
        return null;
    }

    public void commit() {
    }

    public Object copy() {
        return null;
    }

    public Object tryAdvance(boolean p0) {
        return null;
    }

    public void adopt(ParserState p0) {
    }

    public void release() {
    }

    public void exit() {
    }

    public Object step() {
        return null;
    }

    public void jumpTo(ParseBranch p0, int p1) {
    }

    public Object enter() {
        return null;
    }
}
