/*
 * Android binder interface type that declares nothing beyond IInterface itself.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {
}
