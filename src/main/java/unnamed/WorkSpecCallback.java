package unnamed;

import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Label 0: logs each change of the constraints of a work spec.
 */
public final class WorkSpecCallback implements Function2<Object, Continuation, Object> {
    public final WorkSpec spec;
    public final Continuation completion;
    public final int label;

    public WorkSpecCallback(WorkSpec spec, Continuation completion, int label) {
        this.spec = spec;
        this.completion = completion;
        this.label = label;
    }

    /** The tag ConstraintTracking logs under. */
    public static final String TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr");

    @Override
    public final Object invoke(Object state, Continuation continuation) {
        Logger.get().debug(TAG, "Constraints changed for " + spec);
        return Unit.INSTANCE;
    }
}
