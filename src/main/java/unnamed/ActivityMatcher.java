/*
 * Decides whether a given value matches a stored string, with the comparison chosen by a kind byte
 * fixed when the matcher is built. Most kinds cast the tested object to String and pass it,
 * together with the stored value, to a static matcher on AuthActivity, SetupActivity or
 * WebRequests. Kind 5 instead treats the object as a RecordedQueueBinding and compares its
 * destination.
 */
package unnamed;

import java.util.function.Predicate;

import com.rabbitmq.client.impl.recovery.RecordedQueueBinding;

import za.co.melsania.genesissystems.control.WebRequests;
import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.SetupActivity;

public final class ActivityMatcher implements Predicate {
    /**
     * Selects the comparison that test runs; it never changes after construction.
     */
    public final byte variant;
    public final String value;

    public ActivityMatcher(String value, byte type) {
        this.variant = type;
        this.value = value;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.variant) {
            case 0:
                return AuthActivity.matchesValue(this.value, (String) obj);
            case 1:
                return AuthActivity.matchesItem(this.value, (String) obj);
            case 2:
                return AuthActivity.matchesEntry(this.value, (String) obj);
            case 3:
                return AuthActivity.matchesOption(this.value, (String) obj);
            case 4:
                return AuthActivity.matchesSelection(this.value, (String) obj);
            case 5:
                // Here the binding's destination is the receiver of equals and the stored value is
                // the argument.
                return ((RecordedQueueBinding) obj).getDestination().equals(this.value);
            case 7:
                return SetupActivity.matchesValue(this.value, (String) obj);
            case 9:
                return WebRequests.matchesValue(this.value, (String) obj);
            case 10:
                return WebRequests.matchesItem(this.value, (String) obj);
            // Kind 8, kinds above 10 and negative bytes also fall through to this case-insensitive
            // equality. With a null stored value this throws NullPointerException.
            default:
                // Kind 6 (ServerImportActivity's ignored import items) lands here too.
                return this.value.equalsIgnoreCase((String) obj);
        }
    }
}
