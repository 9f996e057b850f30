package unnamed;

/**
 * Stand-in for a library type, with the members its callers use.
 */
public class BluetoothReadTask {

    public BluetoothReadTask(CursorWrapper2 p0, byte p1) {
    }
}
