/*
 * Pairs an okio Source with its own fresh, empty Buffer.
 */
package unnamed;

import okio.Buffer;
import okio.Source;

public final class SessionHolder {
    public final Buffer buffer;
    public final Source source;

    public SessionHolder(Source source) {
        this.source = source;
        this.buffer = new Buffer();
    }
}
