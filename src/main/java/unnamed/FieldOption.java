package unnamed;

/**
 * Gives a field number. encoding falls back to FieldEncoding.DEFAULT when not set.
 */
public @interface FieldOption {
    int fieldNumber();

    FieldEncoding encoding() default FieldEncoding.DEFAULT;
}
