package unnamed;

import java.util.concurrent.Callable;

/**
 * Kind 7: works out the hash of the manager's model.
 */
public final class ManagerTask implements Callable<String> {
    public final VisionModuleManager manager;
    public final byte kind;

    public ManagerTask(VisionModuleManager manager, byte kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final String call() {
        return NameHasher.INSTANCE.hash(manager.moduleName);
    }
}
