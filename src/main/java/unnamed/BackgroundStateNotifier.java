/*
 * Relays process background and foreground changes to registered app state objects. While holding
 * the shared lock it snapshots all instances and skips those without automatic resource management
 * enabled. On a move to foreground it calls the foreground listener of the owning app of each
 * registered background listener; a move to background triggers no calls.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.api.internal.BackgroundDetector;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundStateNotifier implements BackgroundDetector.BackgroundStateChangeListener {
   public static final AtomicReference listenerRef = new AtomicReference();

   @Override
   public final void onBackgroundStateChanged(boolean background) {
      synchronized(FirebaseAppState.LOCK) {
         // Copying the values gives a fixed list to index through while the lock is held.
         ArrayList apps = new ArrayList(FirebaseAppState.INSTANCES.values());
         int size = apps.size();
         int i = 0;

         while(i < size) {
            Object item = apps.get(i);
            i++;
            FirebaseAppState app = (FirebaseAppState)item;
            if(app.automaticResourceManagement.get()) {
               Log.d("FirebaseApp", "Notifying background state change listeners.");

               for(BackgroundListener listener : (CopyOnWriteArrayList<BackgroundListener>)app.backgroundStateListeners) {
                  FirebaseAppState owner = listener.app;
                  // Only a switch to foreground (background false) does anything; each listener
                  // reaches its own owner, which may be a different app from the one being
                  // iterated.
                  if(!background) {
                     owner.foregroundListener.get().onForeground();
                  }
               }
            }
         }
      }
   }
}
