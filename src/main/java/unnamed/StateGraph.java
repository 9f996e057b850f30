package unnamed;

import java.util.Collection;

/**
 * States and the states each one leads to.
 */
public interface StateGraph {
    Collection getTransitions(String state);
}
