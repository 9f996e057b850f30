package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Passes a value downstream only when its key differs from the key of the value passed last; the first
 * value always passes.
 */
public final class CollectorWrapper implements FlowCollector {
    private static final Object NO_KEY = new Object();
    public final FlowCollector downstream;
    public final Function1 keySelector;
    public final Function2 areEquivalent;
    public Object previousKey = NO_KEY;

    public CollectorWrapper(FlowCollector downstream, Function1 keySelector, Function2 areEquivalent) {
        this.downstream = downstream;
        this.keySelector = keySelector;
        this.areEquivalent = areEquivalent;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object key = keySelector.invoke(value);
        if (previousKey != NO_KEY && (Boolean) areEquivalent.invoke(previousKey, key)) {
            return Unit.INSTANCE;
        }
        previousKey = key;
        return downstream.emit(value, continuation);
    }
}
