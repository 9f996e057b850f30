/*
 * Tests a trigger id string against one ServerTrigger, choosing the ServiceTask match by mode.
 */
package unnamed;

import java.util.function.Predicate;

import za.co.melsania.genesissystems.control.ServiceTask;
import za.co.melsania.genesissystems.model.ServerTrigger;

public final class ServerTriggerFilter implements Predicate {

    public final byte mode;
    public final ServerTrigger trigger;

    public ServerTriggerFilter(ServerTrigger triggerType, byte mode) {
        this.mode = mode;
        this.trigger = triggerType;
    }

    @Override
    public final boolean test(Object obj) {
        String triggerId = (String) obj;
        // Mode 0 selects the trigger match and 1 the key match; any other mode falls through to
        // the value match.
        switch (this.mode) {
            case 0:
                return ServiceTask.matchesTrigger(this.trigger, triggerId);
            case 1:
                return ServiceTask.matchesTriggerKey(this.trigger, triggerId);
        }
        return ServiceTask.matchesTriggerValue(this.trigger, triggerId);
    }
}
