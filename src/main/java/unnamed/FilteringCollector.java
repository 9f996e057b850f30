package unnamed;

public final class FilteringCollector implements Collector {
    public final Collector upstream;
    public final Connection2 mapper;
    public final Transformer transformer;

    public FilteringCollector(Collector collector, Connection2 connection2, Transformer transformer) {
        this.upstream = collector;
        this.mapper = connection2;
        this.transformer = transformer;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, ContinuationContext continuationContext) {
        CollectorWrapper collectorWrapper = new CollectorWrapper(flowCollector, this.mapper, this.transformer);
        Object collect = this.upstream.collect(collectorWrapper, continuationContext);
        if (collect == CoroutineSuspend.COROUTINE_SUSPENDED) {
            return collect;
        }
        return UnitResult.INSTANCE;
    }
}
