/*
 * Stand-in for the Topwise device service SDK (customer small screen), which no registry serves,
 * under the name the app imports. The device service is part of the terminal and is not rebuilt:
 * see DeviceServiceManager.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.RemoteException;

/** The customer small screen of the terminal. */
public interface SmallScreenService {
    void showText(String text, SmallScreenTextSize size) throws RemoteException;

    void showImage(Bitmap bitmap) throws RemoteException;

    void sleep() throws RemoteException;

    void wake() throws RemoteException;
}
