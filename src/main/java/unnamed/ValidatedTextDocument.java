/*
 * insertString runs the schema's checks in a fixed order and passes the text to the base document
 * only when validation is off or every check passes. getMaxLength and getModel expose the schema.
 */
package unnamed;

/**
 * Text document that only accepts inserted text passing the checks of its
 * {@link DateTimeType} schema while validation is enabled.
 */
public final class ValidatedTextDocument extends DocumentBase implements TextValidator {
    public final DateTimeType schema;

    public ValidatedTextDocument(DateTimeType schema, boolean enableValidation) {
        this.schema = schema;
        super.configure(enableValidation, false);
    }

    @Override
    public final void insertString(String content) {
        if (isEnabled()) {
            // Null content counts as length 0, so it fails only a fixed length or minimum above 0,
            // and it is still passed to matches.
            int currentLen = (content == null) ? 0 : content.length();
            NamedValue fixedConstraint = schema.getConstraint(0);
            // Constraint 0 is an exact length, 1 a minimum and 2 a maximum; for example, with
            // minimum 3 and maximum 5, "abcd" passes and "ab" fails.
            if (fixedConstraint != null && currentLen != ((IntValue) fixedConstraint).getValue().intValue()) {
                ValidationFailure.fail();
                return;
            }
            NamedValue minConstraint = schema.getConstraint(1);
            if (minConstraint != null && currentLen < ((IntValue) minConstraint).getValue().intValue()) {
                ValidationFailure.fail();
                return;
            }
            NamedValue maxConstraint = schema.getConstraint(2);
            if (maxConstraint != null && currentLen > ((IntValue) maxConstraint).getValue().intValue()) {
                ValidationFailure.fail();
                return;
            }

            // The pattern check runs only after all length checks pass, and each failure returns
            // without inserting.
            if (!schema.matches(content)) {
                ValidationFailure.fail();
                return;
            }
        }
        super.insertString(content);
    }

    @Override
    public final int getMaxLength() {
        return schema.maxLength;
    }

    @Override
    public final DateTimeType getModel() {
        return schema;
    }

}
