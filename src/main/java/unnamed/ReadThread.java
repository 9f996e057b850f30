/*
 * A background thread that polls the BluetoothService input stream and passes each fully read
 * batch of available bytes to onDataReceived. write sends data on the same service in chunks. Both
 * rely on connectionState, the streams and disconnect of the shared service. The run loop ends
 * when the thread is interrupted, running is false, the stream is gone, or the state leaves 2.
 */
package unnamed;

import com.bixolon.commonlib.log.LogService;

import java.io.InputStream;
import java.util.Arrays;

public final class ReadThread extends Thread {
    public final BluetoothService service;
    /**
     * Checked by both loops in run. run sets it to true on start, so a false value set before the
     * thread starts does not stop it.
     */
    public boolean running;

    public ReadThread(BluetoothService bluetoothService) {
        this.service = bluetoothService;
        this.running = true;
    }

    /**
     * Returns 0 when every byte was written, 4 if the connection state left 2 before the end, and
     * 50 after an exception, which also disconnects the service.
     */
    public final int write(byte[] bArr) {
        BluetoothService bluetoothService = this.service;
        int i = 0;
        try {
            // Writes in chunks while the device stays connected (state 2)
            do {
                // For example, 1000 bytes with a maximum chunk size of 256 go out as 256, 256, 256
                // and 232. The service's write delay is paid after each of the first three chunks.
                int min = Math.min(bArr.length - i, bluetoothService.maxChunkSize);
                bluetoothService.outputStream.write(bArr, i, min);
                bluetoothService.outputStream.flush();
                i += min;
                if (i >= bArr.length) {
                    Thread.sleep(0L);
                    LogService.DumpTx("[HOST->" + bluetoothService.deviceName + "]", bArr, bArr.length);
                    return 0;
                }
                Thread.sleep(bluetoothService.writeDelayMs);
            } while (bluetoothService.connectionState == 2);
            LogService.LogE(2, "BluetoothService", "Device connection loss");
            return 4;
        } catch (Exception e) {
            LogService.LogE(2, "BluetoothService", "Write fail : " + e);
            bluetoothService.disconnect();
            return 50;
        }
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        BluetoothService bluetoothService = this.service;
        this.running = true;
        // Priority 10 is Android's background thread priority.
        android.os.Process.setThreadPriority(10);
        while (!Thread.currentThread().isInterrupted() && this.running) {
            try {
                InputStream inputStream = bluetoothService.inputStream;
                // Returning here ends the thread, so a later reconnect needs a new ReadThread.
                if (inputStream == null || bluetoothService.connectionState != 2) {
                    return;
                }
                int available = inputStream.available();
                if (bluetoothService.inputStream != null && available > 0) {
                    byte[] bArr = new byte[available];
                    int i = 0;
                    while (this.running) {
                        // read can return fewer bytes than requested, so reading continues until
                        // the buffer holds all the bytes that were counted as available.
                        i += bluetoothService.inputStream.read(bArr, i, available - i);
                        if (i >= available) {
                            bluetoothService.onDataReceived(bArr);
                            LogService.DumpRx("[" + bluetoothService.deviceName + "->HOST]", bArr, available);
                            // The buffer is overwritten once onDataReceived returns, so a receiver
                            // that keeps the array later sees zeros.
                            Arrays.fill(bArr, (byte) -1);
                            Arrays.fill(bArr, (byte) 0);
                            break;
                        }
                    }
                } else {
                    // When nothing is available, the loop sleeps 50 ms instead of spinning.
                    Thread.sleep(50L);
                }
            } catch (Exception e) {
                LogService.LogE(2, "BluetoothService", "ReadThread Exception : " + e);
                // Disconnect runs only for non-interrupt errors raised while the state is
                // still 2.
                if ((e instanceof InterruptedException) || bluetoothService.connectionState != 2) {
                    return;
                }
                bluetoothService.disconnect();
                return;
            }
        }
    }
}
