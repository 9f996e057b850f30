package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class BluetoothReadTask implements Runnable {

    public BluetoothReadTask(CursorWrapper2 p0, byte p1) {
    }

    public void run() {
    }
}
