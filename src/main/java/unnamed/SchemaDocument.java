package unnamed;

/**
 * Schema-backed document that validates its input.
 */
public final class SchemaDocument extends SchemaDocumentBase implements SchemaValidator
{
    /**
     * @param schema Schema definition to use for validation
     * @param enableValidation Whether validation should initially be enabled
     */
    public SchemaDocument(DateTimeType schema, boolean enableValidation) {
        // All schema and validation setup is done by the base constructor.
        super(schema, enableValidation);
    }
}
