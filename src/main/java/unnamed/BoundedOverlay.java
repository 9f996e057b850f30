/*
 * Final BaseOverlay subclass that declares no fields and passes its start value and host flag
 * straight to the superclass constructor.
 */
package unnamed;

public final class BoundedOverlay extends BaseOverlay implements NamedValue {

    public BoundedOverlay(DateTimeType start, boolean isHost) {
        super(start, isHost);
    }

}
