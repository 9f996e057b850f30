/*
 * Request with a fixed toString and a fresh ResponseHolder payload.
 */
package unnamed;

public final class RequestCloseAll extends Request {

    public final ResponseHolder payload = new ResponseHolder();

    @Override
    public final String toString() {
        return "RequestCloseAll";
    }
}
