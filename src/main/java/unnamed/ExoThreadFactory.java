/*
 * Creates threads in one of two ways, chosen by a type byte: 0 delegates to
 * PrintJobManager.newPrintThread, and any other value makes a plain thread with a fixed name.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

import za.co.melsania.genesissystems.control.printers.PrintJobManager;

public final class ExoThreadFactory implements ThreadFactory {

    public final byte type;

    @Override
    public final Thread newThread(Runnable r) {
        switch (type) {
            case 0:
                return PrintJobManager.newPrintThread(r);
            default:
                return new Thread(r, "ExoPlayer:AudioTrackReleaseThread");
        }
    }

    public ExoThreadFactory(byte b) {
        type = b;
    }
}
