/*
 * One Supplier class covers several parser operations. The id byte fixed at construction chooses
 * which one get() runs against the wrapped CursorWrapper2 and its ParserState. Ids 0 to 6 read the
 * source, look up a result at the current index, take a snapshot, build a new wrapper, search
 * forward for a result, report the event type, or try an advance. Every other id performs one
 * navigation step and returns the event type reached.
 */
package unnamed;

import java.util.function.Supplier;

public final class ParserStepSupplier implements Supplier {
    /**
     * Selects the get() branch. Values above 6, and negative values, all take the default step.
     */
    public final byte id;
    public final CursorWrapper2 parser;

    public ParserStepSupplier(CursorWrapper2 cursorWrapper2, byte b) {
        this.id = b;
        this.parser = cursorWrapper2;
    }

    @Override
    public final Object get() {
        Object obj;
        ParseResult nextResult;
        Object obj2;
        int i;
        switch (this.id) {
            case 0:
                return this.parser.state.source;
            case 1:
                ParserState parserState = this.parser.state;
                obj = null;
                // Scans the current branch's node list for the first node at currentIndex whose
                // type is IntPair. Its value is returned only if it is a ParseResult; otherwise
                // the result is null.
                for (ParseNode parseNode = parserState.branch.firstNode; parseNode != null; parseNode = parseNode.next) {
                    if (parseNode.index == parserState.currentIndex && (Class) parseNode.type == IntPair.class) {
                        obj = parseNode.value;
                        break;
                    }
                }
                if (obj instanceof ParseResult) {
                    return (ParseResult) obj;
                }
                return null;
            case 2:
                return ParserUtils.snapshot(this.parser.state, true);
            case 3:
                return new CursorWrapper2(this.parser.state);
            case 4:
                CursorWrapper2 cursorWrapper2 = this.parser;
                // The mark lets a failed search reset to where it began; a found result commits
                // instead.
                cursorWrapper2.state.mark();
                while (true) {
                    int a = cursorWrapper2.state.stackSize();
                    if (a > 1) {
                        cursorWrapper2.state.moveBy(1);
                        ParserState parserState2 = cursorWrapper2.state;
                        int i2 = a - 1;
                        if (parserState2.stackSize() > 0) {
                            ParseBranch branch = parserState2.currentBranch();
                            // Example: with stack size 3 and endIndex 10, i2 is 2 and i3 is 8.
                            // Matching IntPair nodes at indexes 9 and 12 give offsets 1 and 4, so
                            // the smallest, 1, is kept.
                            int i3 = parserState2.endIndex - i2;
                            ParseNode parseNode3 = branch.firstNode;
                            i = -1;
                            while (parseNode3 != null) {
                                if ((Class) parseNode3.type == IntPair.class && branch.matches(i3, parseNode3.branch, parseNode3.index, i2, false) && (i == -1 || parseNode3.index - i3 < i)) {
                                    i = parseNode3.index - i3;
                                }
                                parseNode3 = parseNode3.next;
                            }
                        } else {
                            i = -1;
                        }
                        // A negative best offset, or no match at all, becomes a step of -1.
                        if (i < 0) {
                            i = -1;
                        }
                        parserState2.moveBy(i);
                    } else if (a == 1) {
                        cursorWrapper2.state.moveBy(1);
                    } else {
                        // getClass() throws NullPointerException on a null event type. NONE ends
                        // the search: the mark is undone and null is returned.
                        XmlEventType xmlEventType = cursorWrapper2.nextEventType();
                        xmlEventType.getClass();
                        if (xmlEventType == XmlEventType.NONE) {
                            cursorWrapper2.state.reset();
                            return null;
                        }
                    }
                    ParserState parserState3 = cursorWrapper2.state;
                    obj2 = null;
                    for (ParseNode parseNode5 = parserState3.branch.firstNode; parseNode5 != null; parseNode5 = parseNode5.next) {
                        if (parseNode5.index == parserState3.currentIndex && (Class) parseNode5.type == IntPair.class) {
                            obj2 = parseNode5.value;
                            break;
                        }
                    }
                    if (obj2 instanceof ParseResult) {
                        nextResult = (ParseResult) obj2;
                    } else {
                        nextResult = null;
                    }
                    ParserState parserState4 = cursorWrapper2.state;
                    if (nextResult == null) {
                        // With no result found, the loop continues unless kind() is 1. In that
                        // case the state is reset to the mark and null is returned.
                        if (parserState4.kind() != 1) {
                            continue;
                        } else {
                            cursorWrapper2.state.reset();
                        }
                    } else {
                        // Keeps the moves made by the search.
                        parserState4.commit();
                    }
                    return nextResult;
                }
            case 5:
                return this.parser.currentEventType();
            case 6:
                ParserState copy = this.parser.state.copy();
                boolean z = false;
                // The advance is tried on a copy so the real state changes only if it succeeds;
                // the Boolean says whether it did.
                if (copy.tryAdvance(false)) {
                    this.parser.state.adopt(copy);
                    copy.release();
                    z = true;
                }
                return Boolean.valueOf(z);
            default:
                // Kinds 1 and 2 try enter and fall back to step. Kinds 4 and 5 exit. Kind 3 jumps
                // to position 0 of the next branch if there is one; from an active branch, that
                // next branch must also be active. Otherwise kind 3 advances and steps. Any other
                // kind steps, and returns NONE when stepping fails.
                CursorWrapper2 cursorWrapper22 = this.parser;
                int y = cursorWrapper22.state.kind();
                if (y != 1 && y != 2) {
                    if (y != 3) {
                        if (y == 4 || y == 5) {
                            cursorWrapper22.state.exit();
                        } else if (!cursorWrapper22.state.step()) {
                            return XmlEventType.NONE;
                        }
                    } else {
                        ParserState parserState5 = cursorWrapper22.state;
                        if (parserState5.branch.isActive()) {
                            ParseBranch parseBranch = parserState5.branch.next;
                            if (parseBranch != null && parseBranch.isActive()) {
                                parserState5.jumpTo(parserState5.branch.next, 0);
                            } else {
                                cursorWrapper22.state.tryAdvance(false);
                                cursorWrapper22.state.step();
                            }
                        } else {
                            ParseBranch parseBranch2 = parserState5.branch.next;
                            if (parseBranch2 != null) {
                                parserState5.jumpTo(parseBranch2, 0);
                            } else {
                                cursorWrapper22.state.tryAdvance(false);
                                cursorWrapper22.state.step();
                            }
                        }
                    }
                } else if (!cursorWrapper22.state.enter()) {
                    cursorWrapper22.state.step();
                }
                return cursorWrapper22.currentEventType();
        }
    }
}
