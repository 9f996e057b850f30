/*
 * Base for AppServices components that track a one-time initialized flag. The one-argument
 * constructor adds the component to AppServices.componentCount. The initialize method sets the
 * flag and increments initializedCount, and checkInitialized raises an illegal-state error while
 * the flag is still false.
 */
package unnamed;

/**
 * Component that is initialized exactly once.
 */
public abstract class InitializableTask extends AbstractBackend {

    public boolean initialized;

    public InitializableTask(AppServices appServices) {
        super(appServices);
        ((AppServices) this.store).componentCount++;
    }

    /**
     * Subclass hook: when it returns true, initialize returns without setting the flag or
     * counting, so the component stays uninitialized.
     */
    public boolean canInitialize() {
        return false;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            MultiHandler.throwIllegalState("Not initialized");
        }
    }

    /**
     * Initializes the component; a second call is reported as an error.
     */
    public final void initialize() {
        if (!this.initialized) {
            if (!canInitialize()) {
                AppServices appServices = (AppServices) this.store;
                appServices.initializedCount.incrementAndGet();
                this.initialized = true;
            }
            return;
        }
        // Reached only when initialized is already true, so a second successful initialize raises
        // an illegal-state error.
        MultiHandler.throwIllegalState("Can't initialize twice");
    }

    /**
     * Unlike the one-argument constructor, this one leaves componentCount unchanged.
     */
    public InitializableTask(AppServices appServices, int i) {
        super(appServices);
    }
}
