/*
 * Routes a click to one of several screen handlers, chosen by a byte tag fixed at construction.
 * onClick switches on kind, casts target to the type that case expects, and passes the clicked
 * view to a static helper or an instance method. Tags with no case of their own, such as 3, 7 or
 * 10 to 15, fall to the default branch, which treats target as a ViewOTPActivity. The caller must
 * pair each kind with a target of the matching type.
 */
package unnamed;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesisauthenticatornative.views.ViewOTPActivity;
import za.co.melsania.genesissystems.control.UpdateUtil;
import za.co.melsania.genesissystems.views.NFCReaderActivity;
import za.co.melsania.genesissystems.views.ui.CardDevicesFragment;
import za.co.melsania.genesissystems.views.ui.DisplaysFragment;
import za.co.melsania.genesissystems.views.ui.profiles.ProfilesFragment;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;
import za.co.melsania.genesissystems.widgets.BackPressCoreActivity;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.camera.Camera2Activity;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch taken in onClick; any value without its own case goes to the default
     * branch.
     */
    public final byte kind;

    /**
     * Held as Object and cast only when clicked, so a target of the wrong type throws
     * ClassCastException at click time, not at construction.
     */
    public final Object target;

    public ClickDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BackPressCoreActivity.onHeaderBackClick((BackPressCoreActivity) target, view);
                return;
            case 1:
                Camera2Activity.dispatchCaptureClick((Camera2Activity) target, view);
                return;
            case 2:
                // For this kind the target is the text field itself rather than a fragment.
                CardDevicesFragment.fillDeviceId((TextInputEditText) target, view);
                return;
            case 4:
                CoreActivity.handleBackClick((CoreActivity) target, view);
                return;
            case 5:
                CoreFragment.onPowerButtonClick((CoreFragment) target, view);
                return;
            case 6:
                ((DisplaysFragment) target).openPageOptions(view);
                return;
            case 8:
                ((OtpRequestObserver) target).owner.otpDialog.dismiss();
                return;
            case 9:
                ((NFCReaderActivity) target).onPowerClicked(view);
                return;
            case 16:
                ((ProfilesFragment) target).addProfile(view);
                return;
            case 17:
                ((TemplatesFragment) target).onAddClick(view);
                return;
            case 18:
                ((TriggersFragment) target).openMenu(view);
                return;
            case 19:
                UpdateUtil.onSnackBarAction((UpdateUtil) target, view);
                return;
            // Reached for every unlisted kind, for example 3 or 20.
            default: {
                ViewOTPActivity pk = (ViewOTPActivity) target;

                pk.Out();
            }
        }
    }
}
