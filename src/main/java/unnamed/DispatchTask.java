/*
 * A Callable whose kind picks one of three jobs. Kind 0 asks a BranchesFragment for a mail
 * trigger. Kind 1 asks PostPickupActivity to build one. Any other kind builds a
 * SubscriptionManager over a SubscriptionStore that is shared through a static weak reference. The
 * five object slots are untyped, and their meaning depends on kind, so each caller must fill them
 * in the order that its kind's casts in call() expect.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import za.co.melsania.genesissystems.model.POSTillPickup;
import za.co.melsania.genesissystems.model.SysBranch;
import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.views.ui.BranchesFragment;

public final class DispatchTask implements Callable {
    public final byte kind;
    public final Object receiver;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Fixes kind 1. The branch goes into the first slot and the pickup master into the fifth slot,
     * which is where the kind 1 branch of call() reads them.
     */
    public DispatchTask(PostPickupActivity postPickupActivity, POSTillPickup tillPickupMaster, String recipients, String cc, String bcc, SysBranch branch) {
        this.kind = 1;
        this.receiver = postPickupActivity;
        this.fifth = tillPickupMaster;
        this.second = recipients;
        this.third = cc;
        this.fourth = bcc;
        this.first = branch;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Object result;
        byte b = this.kind;
        Object obj = this.receiver;
        switch (b) {
            case 0:
                // Kind 0 expects a Date in the fifth slot and a SysBranch in the first slot.
                Date date = (Date) this.fifth;
                result = ((BranchesFragment) obj).createMailTrigger((SysBranch) this.first, (String) this.second, (String) this.third, (String) this.fourth, date);
                break;
            case 1:
                result = PostPickupActivity.buildMailTrigger((PostPickupActivity) obj, (POSTillPickup) this.fifth, (String) this.second, (String) this.third, (String) this.fourth, (SysBranch) this.first);
                break;
            default:
                Context context = (Context) obj;
                ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) this.first;
                MessagingMetadata metadata = (MessagingMetadata) this.second;
                MessagingApp app = (MessagingApp) this.third;
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.fourth;
                InstallationsSource installations = (InstallationsSource) this.fifth;
                SubscriptionStore store;
                // The class lock means only one thread at a time can find or create the shared
                // store. Because the reference is weak, an unused store can be collected, and the
                // next call then builds a fresh one.
                synchronized (SubscriptionStore.class) {
                    Reference reference = SubscriptionStore.instanceRef;
                    store = reference != null ? (SubscriptionStore) reference.get() : null;
                    if (store == null) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                        store = new SubscriptionStore(sharedPreferences, scheduledThreadPoolExecutor);
                        synchronized (store) {
                            // The queue is filled while the store's own monitor is held, before
                            // the store becomes visible through the static reference.
                            store.queue = LabelFormatter.createQueue(sharedPreferences, scheduledThreadPoolExecutor);
                        }
                        // The reference is published only after the queue is set, so later callers
                        // never get a store without a queue.
                        SubscriptionStore.instanceRef = new WeakReference<>(store);
                    }
                }
                result = new SubscriptionManager(metadata, store, new LabelFormatter(app, firebaseMessaging, installations), context, scheduledThreadPoolExecutor);
                break;
        }
        return result;
    }

    /**
     * The arguments land in fields of the same order, so callers must place objects matching the
     * casts in call() for the chosen kind.
     */
    public DispatchTask(Object receiver, Object first, Object second, Object third, Object fourth, Object fifth, byte kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
