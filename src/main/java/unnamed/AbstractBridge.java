/*
 * Abstract BridgeBase subclass whose only constructor passes null up to BridgeBase.
 */
package unnamed;

public abstract class AbstractBridge extends BridgeBase
{
    protected AbstractBridge() {
        super(null);
    }
}
