/*
 * A StubBase subclass whose constructor ignores the given Holder.
 */
package unnamed;

public final class ConstructorStub extends StubBase {
    public ConstructorStub(final Holder holder) {
        super();
    }
}
