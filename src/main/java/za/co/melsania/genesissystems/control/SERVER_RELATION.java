/*
 * Server connection modes, each tied to a fixed integer; fromInt finds a mode by scanning all
 * values and returns null when no value matches.
 */
package za.co.melsania.genesissystems.control;

public enum SERVER_RELATION {
    None(-1), Offline_Manual(0),  Offline_Auto(1), Online(2);

    private final int value;

    SERVER_RELATION(int value) {
        this.value = value;
    }

    public static SERVER_RELATION fromInt(int value) {
        for (SERVER_RELATION mode : SERVER_RELATION.values()) {
            if (mode.getValue() == value) {
                return mode;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
