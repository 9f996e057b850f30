/*
 * Three validation modes whose ordinals are 0 for LENIENT, 1 for LEGACY_STRICT and 2 for STRICT.
 */
package unnamed;

public enum ValidationMode {
    LENIENT,

    LEGACY_STRICT,

    STRICT
}
