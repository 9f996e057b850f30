package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The current state of a session: its entries.
 */
public final class StateSnapshot {
    public final List entries = new ArrayList();
}
