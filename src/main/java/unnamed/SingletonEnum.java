/*
 * Enum with the single constant VALUE.
 */
package unnamed;

public enum SingletonEnum {
    VALUE;

    SingletonEnum() {
    }
}
