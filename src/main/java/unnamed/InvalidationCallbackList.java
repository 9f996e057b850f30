/*
 * Keeps remote invalidation callbacks for the service and, when a callback's process dies, removes
 * that client's name using the Integer client id stored as the registration cookie.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

public final class InvalidationCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService service;

    public InvalidationCallbackList(MultiInstanceInvalidationService service) {
        this.service = service;
    }

    @Override
    public final void onCallbackDied(IInterface iInterface, Object cookie) {
        Integer clientId = (Integer) cookie;
        service.getClientNames$room_runtime_release().remove(clientId);
    }
}
