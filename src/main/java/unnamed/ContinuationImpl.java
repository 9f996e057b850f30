/*
 * Continuation frame that records the resumed result and re-enters the owner's run method with
 * itself, keeping label and two output streams as its saved state.
 */
package unnamed;

import java.io.FileOutputStream;

public final class ContinuationImpl extends ContinuationBase {
    public final ContinuationOwner owner;
    public int label;
    public Object result;
    public FileOutputStream outputStream;
    public FileOutputStream tempStream;

    public ContinuationImpl(ContinuationOwner shard, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = shard;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and leaves its lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, this);
    }
}
