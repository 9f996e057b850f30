/*
 * Lazy thunk over a FileDataStore that, depending on kind, either reads the coordinator of the
 * store's existing connection or opens a new StoreConnection on the store's file. Opening resolves
 * the file to its canonical path and records that path in a process-wide set under a shared lock.
 * A second open of a path already in the set is refused with IllegalStateException. Checked
 * exceptions, such as the IOException from getCanonicalFile, escape unwrapped through rethrow.
 */
package unnamed;

import java.io.File;
import java.util.Set;

public final class DataStoreFactory extends BaseLambda implements Thunk {

    /** 0 returns the connection's coordinator, otherwise a new connection is opened. */
    public final byte kind;
    public final FileDataStore store;

    public DataStoreFactory(FileDataStore store, byte kind) {
        super(0);
        this.kind = kind;
        this.store = store;
    }

    @Override
    public final Object invoke() {
        try {
            switch (kind) {
                case 0:
                    return ((StoreConnection) store.connection.getValue()).coordinator;
                default: {
                    StoreFileProvider storage = store.storage;
                    // The canonical form makes different spellings of one file, for example via
                    // ".." or a symlink, map to the same key in activeFiles.
                    File canonicalFile = ((File) storage.fileProducer.invoke()).getCanonicalFile();
                    // The contains test and the add share one lock, so two threads opening the
                    // same file cannot both pass the test.
                    synchronized (StoreFileProvider.activeFilesLock) {
                        String absolutePath = canonicalFile.getAbsolutePath();
                        Set activeFiles = StoreFileProvider.activeFiles;
                        if (activeFiles.contains(absolutePath)) {
                            String message = "There are multiple DataStores active for the same file: " + absolutePath
                                    + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).";
                            throw new IllegalStateException(message);
                        }
                        activeFiles.add(absolutePath);
                    }
                    // The coordinator producer receives the canonical file, and the
                    // ReleaseFileAction is built from that same file.
                    return new StoreConnection(canonicalFile, (FileCoordinator) storage.coordinatorProducer.invoke(canonicalFile), new ReleaseFileAction(canonicalFile, (byte) 0));
                }
            }
        } catch (Throwable thr) {
            throw rethrow(thr);
        }
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, be thrown as is. The RuntimeException
     * return type only exists so callers can write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
