/*
 * Adapts FirebaseMessaging events to one callback whose kind decides how the untyped event is
 * read. Kind 0 may start a sync task, and any other kind subscribes with an intent and then calls
 * the messaging instance.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingCallback implements UpdateCallback {

    public final FirebaseMessaging messaging;

    public final byte kind;

    public MessagingCallback(FirebaseMessaging firebaseMessaging, byte b) {
        this.kind = b;
        this.messaging = firebaseMessaging;
    }
    @Override
    public final void handleEvent(Object obj) {

        byte kind = this.kind;
        FirebaseMessaging firebaseMessaging = this.messaging;
        switch (kind){
            case 0: {
                SubscriptionState syncTask = (SubscriptionState) obj;
                // The task is rescheduled only when messaging's f.f() holds, the store has a
                // pending operation and flag is unset.
                if (firebaseMessaging.f.f() && syncTask.store.nextOperation() != null) {
                    boolean flag;
                    // Reads flag while holding the task's monitor, which gives visibility with any
                    // writer that locks the same object.
                    synchronized (syncTask) {
                        flag = syncTask.flag;
                    }
                    if (!flag) {
                        // A delay of 0 schedules the task at once.
                        syncTask.schedule(0L);
                    }
                }
                return;
            }
            default: {
                IntentParcel intentParcel = (IntentParcel) obj;
                // A null parcel is ignored, and e() is not called.
                if (intentParcel != null) {
                    TopicSubscriber.subscribe(intentParcel.intent);
                    firebaseMessaging.e();
                }
                return;
            }
        }
    }

}
