/*
 * Declares a cancellable call that executes, loads data by priority into a Glide callback, and
 * reports its data source.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

public interface CallHandle {

    /**
     * Type of call
     *
     * @return Class
     */
    Class getType();

    void execute();

    void loadData(Priority2 priority, DataFetcher.DataCallback callback);

    void cancel();

    DataSource getResponse();
}
