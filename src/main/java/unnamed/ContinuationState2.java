/*
 * Holds a suspending call's resumable state. It keeps the locals, input and flags between calls,
 * and resume re-enters the stored processor with this frame.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ContinuationState2 extends ContinuationBase {

    public final Function2 processor;
    public Object result;
    public Object owner;
    public Object tag;
    public Object cursor;
    public Object state;
    public Object input;
    public int flags;

    public ContinuationState2(Function2 continuationFunction, ContinuationBase continuationBase) {
        super(continuationBase);
        this.processor = continuationFunction;
    }

    @Override
    public final Object resume(Object obj) {
        this.input = obj;
        // The OR sets the sign bit and leaves the lower bits of flags unchanged. processor is then
        // called with a null first argument and this frame.
        this.flags |= Integer.MIN_VALUE;
        return this.processor.invoke(null, this);
    }
}
