/*
 * Holds one constant log tag: WorkerFactory with the WorkManager logger's prefix.
 */
package unnamed;

import androidx.work.Logger;

public abstract class WorkerTags {
    public static final String TAG = Logger.tagWithPrefix("WorkerFactory");
}
