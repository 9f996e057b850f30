/*
 * Defers a ResultLoader.load call, with a fixed path, context and timeout, until call runs; mode
 * decides how the request argument is shaped and whether failures are caught.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {
    public final byte mode;

    public final String pyFileExtractPath;
    public final Context context;
    public final Object injectExtDM;
    public final int connectTimeoutSeconds;

    public ResultCallable(String pyFileExtractPath, Context context, Object injectExtDM, int connectTimeoutSeconds, byte mode) {
        this.mode = mode;
        this.pyFileExtractPath = pyFileExtractPath;
        this.context = context;
        this.injectExtDM = injectExtDM;
        this.connectTimeoutSeconds = connectTimeoutSeconds;
    }

    @Override
    public Object call() {
        switch (mode) {
            case 0b0: {
                // A single request wrapped in a read-only list
                ArrayList<LoadRequest> requests = new ArrayList<>(1);
                // A null request throws here. Mode 0 has no catch, so this failure and any loader
                // failure propagate out of call.
                requests.add(Objects.requireNonNull((LoadRequest) injectExtDM));
                return ResultLoader.load(pyFileExtractPath, context, Collections.unmodifiableList(requests), connectTimeoutSeconds);
            }
            default: {
                LoadResult resultHolder;
                try {
                    resultHolder = ResultLoader.load(pyFileExtractPath, context, (ArrayList<LoadRequest>) injectExtDM, connectTimeoutSeconds);
                } catch (Throwable t) {
                    // Any throwable, including a ClassCastException from a wrongly typed
                    // injectExtDM, becomes a LoadResult built with -3 instead of propagating.
                    resultHolder = new LoadResult(-3);
                }
                return resultHolder;
            }
        }
    }

}
