/*
 * Base type that always passes a null parent to ParentBase.
 */
package unnamed;

public abstract class ParentlessBase extends ParentBase {

    protected ParentlessBase() {
        super(null);
    }
}
