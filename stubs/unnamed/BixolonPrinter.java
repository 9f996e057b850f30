/*
 * Stand-in for the Bixolon label printer SDK's printer object (no registry serves the SDK), under
 * the name the app imports: its SLCS command builder (emulator) and write(), which sends bytes
 * down the open link. The printer itself is a device and is not rebuilt: the link is whatever
 * BixolonConnector opened (a TCP socket, an RFCOMM socket or a USB bulk endpoint).
 */
package unnamed;

import android.util.Log;

import com.bixolon.commonlib.emul.SLCSEmul;

import java.io.IOException;
import java.io.OutputStream;

public class BixolonPrinter {
    public final SLCSEmul emulator = SLCSEmul.a();
    protected OutputStream link;
    protected java.io.Closeable channel;

    public void write(byte[] data) {
        if (link == null || data == null) return;
        try {
            link.write(data);
            link.flush();
        } catch (IOException e) {
            Log.e("BIXOLON", "Write failed: " + e.getMessage());
        }
    }

    public void disconnect() {
        try {
            if (link != null) link.close();
            if (channel != null) channel.close();
        } catch (IOException ignored) {
            // Nothing more to release.
        }
        link = null;
        channel = null;
    }
}
