package unnamed;

import java.util.concurrent.Callable;

/**
 * Kind 2: hands on the client options once the executor runs it.
 */
public final class OptionsTask implements Callable<ClientOptions> {
    public final ClientOptions options;
    public final byte kind;

    public OptionsTask(ClientOptions options, byte kind) {
        this.options = options;
        this.kind = kind;
    }

    @Override
    public final ClientOptions call() {
        return options;
    }
}
