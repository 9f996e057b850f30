package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Kind 1: runs the action on each value of the upstream flow, then passes the value on. The
 * action must not suspend.
 */
public final class TransformingFlow implements Flow {
    public final Flow upstream;
    public final Function2 action;
    public final int kind;

    public TransformingFlow(Flow upstream, Function2 action, int kind) {
        this.upstream = upstream;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        return upstream.collect((value, next) -> {
            action.invoke(value, next);
            return collector.emit(value, next);
        }, continuation);
    }
}
