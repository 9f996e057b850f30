package unnamed;

import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Collects the states that can be reached from a starting state.
 */
public abstract class TransitiveClosure {

    /**
     * Returns the states reachable from [state] through one or more transitions.
     *
     * This implementation uses a depth-first search.
     */
    public static final List reachableFrom(StateGraph stateHolder, String state) {
        // Insertion order is kept, so states come back in first-visit order, each only once.
        LinkedHashSet visited = new LinkedHashSet();
        // The start state is not seeded, so it appears only if some transition leads back to it.
        ArrayList stack = new ArrayList(stateHolder.getTransitions(state));
        while (!stack.isEmpty()) {
            String current = (String) CollectionsKt.removeLast(stack);
            if (!visited.add(current)) continue;
            stack.addAll(stateHolder.getTransitions(current));
        }
        return CollectionsKt.toList(visited);
    }
}
