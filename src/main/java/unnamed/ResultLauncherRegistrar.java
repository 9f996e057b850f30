/*
 * Defers registering an activity-result launcher for the host until register is called, then
 * publishes the launcher through a shared atomic reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import androidx.activity.result.ActivityResultCallback;
public final class ResultLauncherRegistrar extends RegistrationBase {
    public final androidx.fragment.app.o host;
    public final ContractSupplier contractSupplier;
    /**
     * This stays empty until register runs, so callers reading it before then get null.
     */
    public final AtomicReference launcherRef;
    public final ActivityResultContract contract;
    public final ActivityResultCallback callback;

    public ResultLauncherRegistrar(androidx.fragment.app.o host, ContractSupplier supplier, AtomicReference launcherRef, ActivityResultContract contract, ActivityResultCallback callback) {
        this.host = host;
        contractSupplier = supplier;
        this.launcherRef = launcherRef;
        this.contract = contract;
        this.callback = callback;
    }

    @Override
    public final void register() {
        androidx.fragment.app.o fragment = host;
        String generateActivityResultKey = fragment.generateActivityResultKey();
        // The supplier is resolved with null, and the result is cast to the factory that registers
        // the launcher under the host's fresh key.
        ActivityResultLauncher launcher = ((ActivityResultFactory) contractSupplier.resolve(null)).registerLauncher(generateActivityResultKey, fragment, contract, callback);
        launcherRef.set(launcher);
    }
}
