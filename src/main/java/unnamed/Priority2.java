package unnamed;

/**
 * Priority levels, from most to least urgent.
 */
public enum Priority2 {
    /**
     * Declaration order sets the ordinals, so IMMEDIATE has the lowest ordinal.
     */
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
