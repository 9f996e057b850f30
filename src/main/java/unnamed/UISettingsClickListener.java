/*
 * Click listener for a settings fragment, where a kind code picked at construction decides which
 * action runs. Codes 0, 1 and 2 call the general, device and behavior save methods. Code 3 or any
 * other value passes the clicked view to the fragment's static update handler.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.generalsettings.UISettingsFragment;

public final class UISettingsClickListener implements View.OnClickListener {

    public final UISettingsFragment fragment;

    public final byte kind;

    public UISettingsClickListener(UISettingsFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        switch (this.kind) {
            case 0: {
                this.fragment.GeneralSave();
                return;
            }
            case 1: {
                this.fragment.DeviceSave();
                return;
            }
            case 2: {
                this.fragment.BehaviorSave();
                return;
            }
            case 3:
            default: {
                UISettingsFragment.onUpdateClick(this.fragment, view);
            }
        }
    }
}
