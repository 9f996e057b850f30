/*
 * A Flow that, on each collect, wraps the downstream collector together with the mapper and
 * transformer functions and collects the upstream flow into that wrapper. Each collection gets a
 * fresh wrapper.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteringCollector implements Flow {
    public final Flow upstream;
    public final Function1 mapper;
    public final Function2 transformer;

    public FilteringCollector(Flow collector, Function1 connection2, Function2 transformer) {
        this.upstream = collector;
        this.mapper = connection2;
        this.transformer = transformer;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuationContext) {
        CollectorWrapper collectorWrapper = new CollectorWrapper(flowCollector, this.mapper, this.transformer);
        Object collect = this.upstream.collect(collectorWrapper, continuationContext);
        // A suspended upstream collect passes the suspension marker back to the caller. Any other
        // outcome is reported as Unit, and the upstream's own return value is discarded.
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
