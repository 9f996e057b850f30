package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The constructor used sets mode. Mode 0 names threads ScionFrontendApi, 1 wraps each task in a
 * PriorityRunnable, and 2 names them ScionClientUpload.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final byte mode;
    public final ThreadFactory delegate;

    /**
     * Constructs a new instance of the NamedThreadFactory class for Scion frontend API threads.
     *
     * @param ignored unused
     */
    public NamedThreadFactory(ScionConfig ignored) {
        this.mode = 0;
        delegate = Executors.defaultThreadFactory();
    }


    /**
     * Constructs a new instance of the NamedThreadFactory class that wraps the given factory.
     *
     * @param priorityFactory the factory that creates the threads
     */
    public NamedThreadFactory(ThreadFactory priorityFactory) {
        this.mode = 1;
        delegate = priorityFactory;
    }

    /**
     * Constructs a new instance of the NamedThreadFactory class for Scion client upload threads.
     *
     * @param ignored unused
     */
    public NamedThreadFactory(UploadConfig ignored) {
        this.mode = 2;
        delegate = Executors.defaultThreadFactory();
    }

    /**
     * Creates a new thread with the specified target.
     *
     * @param target the target Runnable
     * @return the new thread
     */
    @Override
    public Thread newThread(Runnable target) {
        switch (mode) {
            case 0:
                Thread frontendThread = delegate.newThread(target);
                frontendThread.setName("ScionFrontendApi");
                return frontendThread;
            case 1:
                // The thread keeps the delegate's name. Only the task is wrapped, with the byte 6.
                return delegate.newThread(new PriorityRunnable(target, (byte) 6));
            // Mode 2, and any other value, gets the upload thread name.
            default:
                Thread uploadThread = delegate.newThread(target);
                uploadThread.setName("ScionClientUpload");
                return uploadThread;
        }
    }
}
