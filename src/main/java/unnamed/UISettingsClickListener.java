package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.ui.generalsettings.UISettingsFragment;

/**
 * One click listener for four fragment actions, chosen by kind. Kind 3 and any unknown kind run
 * the update handler.
 */
public final class UISettingsClickListener implements View.OnClickListener {

    public final UISettingsFragment fragment;

    public final byte kind;

    public UISettingsClickListener(UISettingsFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        UISettingsFragment fragment = this.fragment;

        switch (this.kind) {
            case 0: {
                fragment.GeneralSave();
                return;
            }
            case 1: {
                fragment.DeviceSave();
                return;
            }
            case 2: {
                fragment.BehaviorSave();
                return;
            }
            case 3:
            default: {
                UISettingsFragment.onUpdateClick(fragment, view);
            }
        }
    }
}
