package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Holds the executor, transport, sender and two database holders under final references; the
 * static logger is named after ServiceRegistry's class, not this one, so its output appears under
 * that name.
 */
public final class ServiceComponents{
    public final Executor executor;
    public final EventTransport transport;
    public final EventSender store;
    public final DatabaseHolder primaryFactory;
    public final DatabaseHolder secondaryFactory;

    public static final Logger logger = Logger.getLogger(ServiceRegistry.class.getName());
    public ServiceComponents(Executor executor, EventTransport transport, EventSender store, DatabaseHolder primaryFactory, DatabaseHolder secondaryFactory) {
        this.executor = executor;
        this.transport = transport;
        this.store = store;
        this.primaryFactory = primaryFactory;
        this.secondaryFactory = secondaryFactory;
    }

}
