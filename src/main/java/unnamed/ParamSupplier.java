package unnamed;

import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;

/**
 * SettingsDashFragment's server and database work off the main thread: kind 0 uploads the app
 * parameters, 1 restores the profile's parameters, 2 updates the shop parameters, 3 clears the
 * device's local data, 4 reads the page's access state.
 */
public final class ParamSupplier implements Callable {
    public final byte kind;
    public final SettingsDashFragment fragment;

    public ParamSupplier(SettingsDashFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return this.fragment.buildUploadPayload();
            case 1:
                return this.fragment.restoreProfileData();
            case 2:
                return this.fragment.updateShopParameters();
            case 3:
                return this.fragment.clearLocalDeviceData();
            default:
                return this.fragment.loadPageState();
        }
    }
}
