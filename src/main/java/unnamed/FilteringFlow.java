package unnamed;

import androidx.work.impl.constraints.ConstraintsState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Kind 0: passes on only the upstream values that tell the constraints are not met.
 */
public final class FilteringFlow implements Flow {
    public final Flow upstream;
    public final int kind;

    public FilteringFlow(Flow upstream, int kind) {
        this.upstream = upstream;
        this.kind = kind;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        return upstream.collect((value, next) -> value instanceof ConstraintsState.ConstraintsNotMet
                ? collector.emit(value, next) : Unit.INSTANCE, continuation);
    }
}
