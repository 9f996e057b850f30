/*
 * A session that builds its configuration by pairing itself with select and select-result
 * functions in a BuilderVisitor.
 */
package unnamed;

public class ExtendedSession extends BaseSession implements ConfigSource {
    public ExtendedSession(SessionContext context, boolean initParams) {
        super(context, initParams);
    }

    @Override
    public final BuilderVisitor buildConfig() {
        SelectFunction consumer = SelectFunction.INSTANCE;
        // Each function is checked against arity 3 before use.
        ArityChecks.requireArity(3, consumer);
        SelectResultFunction supplier = SelectResultFunction.INSTANCE;
        ArityChecks.requireArity(3, supplier);
        return new BuilderVisitor(this, consumer, supplier, null);
    }
}
