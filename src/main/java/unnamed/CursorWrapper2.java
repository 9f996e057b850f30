/*
 * Cursor over parser states that steps through XML-style events and maps the parser's numeric
 * event codes to XmlEventType values. The constructor creates a fresh state from the source's
 * owner, registers a reference to this cursor in a reference queue kept on the state's utils, and
 * attaches the state at the source's branch and index. Work on the state goes through execute or
 * executeVoid, which reject a disposed cursor whose state is null. Otherwise they run the task
 * without a monitor when utils is lock-free and synchronized on utils when it is not, bracketed by
 * acquire and release.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.function.Supplier;

public final class CursorWrapper2 implements EventCursor, AutoCloseable {
    public CursorWrapper2 linkedCursor;
    public ParserState state;

    /**
     * Copies only the source's branch and index into a newly created state, so this cursor moves
     * independently of the state it was made from.
     */
    public CursorWrapper2(ParserState source) {
        ParseBranch branch = source.branch;
        int index = source.index;
        ParserState next = branch.owner.createState();
        ParserUtils utils = next.utils;
        ReferenceQueue queue = utils.referenceQueue;
        // The queue is created on first use and stored on utils, so later cursors that read the
        // same utils reuse it.
        if (queue == null) {
            queue = new ReferenceQueue();
            utils.referenceQueue = queue;
        }
        CursorReference reference = new CursorReference(this, queue);
        reference.state = next;
        next.reference = reference;
        this.state = next;
        next.attach(branch, index);
    }

    /**
     * Calls acquire and release around the supplier only when doAsync is true; release sits in
     * finally, so a throwing supplier still releases.
     */
    public final Object runLocked(Supplier supplier, boolean doAsync) {
        ParserUtils utils = this.state.utils;
        if (doAsync) {
            utils.acquire();
        }
        try {
            return supplier.get();
        } finally {
            if (doAsync) {
                utils.release();
            }
        }
    }

    @Override
    public final void close() {
        // A cursor whose state is already null closes quietly instead of reaching the disposed
        // error in executeVoid.
        if (this.state != null) {
            executeVoid(new BluetoothReadTask(this, (byte) 22));
        }
    }

    @Override
    public final Object step() {
        return execute(new ParserStepSupplier(this, (byte) 0));
    }

    public final XmlEventType currentEventType() {
        // Codes -2 through 5 map to event types, and code 3 is split into namespace or attribute
        // by the state; any other code goes to Failures.unreachable, after which null is returned.
        switch (this.state.eventCode()) {
            case -2:
                return XmlEventType.END_TAG;
            case -1:
                return XmlEventType.END_DOCUMENT;
            case 0:
                return XmlEventType.TEXT;
            case 1:
                return XmlEventType.START_DOCUMENT;
            case 2:
                return XmlEventType.START_TAG;
            case 3:
                if (this.state.isNamespace()) {
                    return XmlEventType.NAMESPACE;
                }
                return XmlEventType.ATTRIBUTE;
            case 4:
                return XmlEventType.COMMENT;
            case 5:
                return XmlEventType.PROCESSING_INSTRUCTION;
        }
        Failures.unreachable();
        return null;
    }

    /**
     * Advances the state and reports the new event. A failed advance returns NONE at the end and
     * otherwise finishes the event; codes -5 to -3 also finish it. For other codes, a state with
     * children has them skipped. Without children, a cursor that started on an attribute and lands
     * on another attribute recurses, so a run of attributes is passed over and the next
     * non-attribute event is returned. Recursion depth grows with the length of that run.
     */
    public final XmlEventType nextEventType() {
        ParserState cursor = this.state;
        boolean wasAttribute = cursor.isAttribute();
        boolean next = cursor.advance();
        cursor = this.state;
        if (!next) {
            if (cursor.isAtEnd()) {
                return XmlEventType.NONE;
            }
            this.state.finishEvent(false);
        } else {
            int code = cursor.eventCode();
            switch (code) {
                case -5:
                case -4:
                case -3:
                    this.state.finishEvent(false);
                    break;
                default:
                    if (this.state.hasChildren()) {
                        cursor = this.state;
                        if (cursor.enterChildren()) {
                            // The loop body is empty: skipChild is called until it returns false.
                            while (cursor.skipChild()) {}
                        }
                    } else if (wasAttribute) {
                        if (this.state.isAttribute()) {
                            return nextEventType();
                        }
                    }
                    break;
            }

        }
        return currentEventType();
    }

    public final Object execute(Supplier supplier) {
        ParserState state = this.state;
        if (state != null) {
            ParserUtils utils = state.utils;
            // In both paths runLocked is asked to acquire; the only difference is whether the
            // utils monitor is held as well.
            if (utils.lockFree) {
                return runLocked(supplier, true);
            }
            synchronized (utils) {
                return runLocked(supplier, true);
            }
        }
        // Reached only when state is null, that is, after the cursor has been disposed.
        MultiHandler.throwIllegalState("This cursor has been disposed");
        return null;
    }

    public final void executeVoid(Runnable runnable) {
        ParserState state = this.state;
        if (state != null) {
            ParserUtils utils = state.utils;
            if (utils.lockFree) {
                utils.acquire();
                try {
                    runnable.run();
                } finally {
                    utils.release();
                }
            } else {
                synchronized (utils) {
                    ParserUtils utils1 = this.state.utils;
                    utils1.acquire();
                    try {
                        runnable.run();
                    } finally {
                        utils1.release();
                    }
                }
            }
        } else {
            MultiHandler.throwIllegalState("This cursor has been disposed");
        }
    }
}
