/*
 * Base broadcast receiver holding a static SparseArray and a static id counter that starts at 1.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

public abstract class RegistryReceiver extends BroadcastReceiver {
   public static final SparseArray entries = new SparseArray();
   public static int nextId = 1;
}
