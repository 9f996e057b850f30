package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.selects.SelectBlueTransTypeActivity;

/** Fetches the Blue Label account details off the main thread. */
public final class AccountInfoCallable implements Callable {
    public final byte kind;

    public AccountInfoCallable(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return SelectBlueTransTypeActivity.fetchAccountInfo();
    }
}
