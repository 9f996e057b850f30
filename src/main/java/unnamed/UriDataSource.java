/*
 * Interface for a DataSourceBase read from a URI: it is opened with a DataSpec and closed
 * afterwards, and listeners can be attached.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

public interface UriDataSource
        extends DataSourceBase {
    /**
     * Sources without headers get an immutable empty map.
     */
    default Map getResponseHeaders() {
        return Collections.EMPTY_MAP;
    }

    void close()
            throws ExceptionWithCode, ResponseFault, ReadFault, CloseFault, TransferFault;

    long open(DataSpec dataSpec)
            throws ExceptionWithCode, OpenFault;

    Uri getUri();

    void addTransferListener(TransferListener transferListener);
}
