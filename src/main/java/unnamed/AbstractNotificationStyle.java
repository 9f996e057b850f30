/*
 * Base for a notification style whose three untyped fields are filled differently by each
 * constructor and read later through casts. The byte constructor with variant 2 gives items an
 * ArrayList and extra a CopyOnWriteArrayList. The owner constructor puts the owner in items and an
 * ArrayBundle in extra. setEnabled walks items as a list of ActionEntry and marks each entry
 * applied or not. writeToBundle reads hasSummaryText and extra, then records the template name,
 * which subclasses may override.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractNotificationStyle {
    public Object items;
    public boolean hasSummaryText;
    public Object extra;

    public abstract void apply(BuilderVisitor builder);

    public abstract void build();

    /**
     * Variant 2 creates both lists; any other byte value sets only the flag, leaving items and
     * extra null.
     */
    public AbstractNotificationStyle(byte variant) {
        switch (variant) {
            case 2:
                this.items = new ArrayList();
                this.hasSummaryText = false;
                extra = new CopyOnWriteArrayList();
                return;
            default:
                this.hasSummaryText = false;
                return;
        }
    }

    /**
     * items then holds a StyleOwner rather than a list, and extra holds a fresh ArrayBundle.
     */
    public AbstractNotificationStyle(StyleOwner owner) {
        this.hasSummaryText = false;
        this.extra = new ArrayBundle();
        this.items = owner;
    }

    public void onReset() {
    }

    public void onAttach(NotificationBuilderHolder builder) {
    }

    public void onDetach(NotificationBuilderHolder builder) {
    }

    /**
     * Each entry's applied flag becomes allowed AND enabled, and its delegate's target is notified
     * only when that flag changes, so repeating a call with the same value notifies nobody.
     * Example: allowed=true, applied=false, enabled=true gives applied=true and one notifyChanged;
     * allowed=false gives shouldApply=false, so an unapplied entry is left alone.
     */
    public void setEnabled(boolean enabled) {
        this.hasSummaryText = enabled;
        ArrayList arrayList = (ArrayList) this.items;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Object obj = arrayList.get(i);
            ActionEntry actionEntry = (ActionEntry) obj;
            boolean shouldApply = actionEntry.allowed && enabled;
            if (!(actionEntry.applied == shouldApply)) {
                actionEntry.applied = shouldApply;
                ActionDelegate actionDelegate = actionEntry.delegate;
                if (actionDelegate != null) {
                    actionDelegate.target.notifyChanged();
                }
            }
        }
    }

    /**
     * When hasSummaryText is set, extra must hold a CharSequence, because it is cast before being
     * stored under the summary key.
     */
    public void writeToBundle(Bundle bundle) {
        if (this.hasSummaryText) {
            bundle.putCharSequence("android.summaryText", (CharSequence) this.extra);
        }
        bundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", getTemplateClassName());
    }

    public String getTemplateClassName() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }
}
