/*
 * Turns a click on a till dialog into a call to one of five static AuthActivity handlers, chosen
 * by the byte code fixed at construction. Every handler receives the clicked view together with
 * the stored callback, till master, activity and dialog, so the listener keeps no state beyond
 * these final fields. The two constructors store the same five values and differ only in parameter
 * order.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.POSTillMaster;
import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class AuthTillDialogClickListener implements View.OnClickListener {

    /**
     * Read only in onClick: 0 to 3 pick the first to fourth handlers and any other value picks the
     * fifth.
     */
    public final byte action;
    public final AuthActivity activity;
    public final ActionListenerCallback callback;
    public final GenesisDialog dialog;
    public final POSTillMaster master;


    public AuthTillDialogClickListener(AuthActivity activity, POSTillMaster master, ActionListenerCallback callback, GenesisDialog dialog, byte handlerCode) {
        this.action = handlerCode;
        this.activity = activity;
        this.master = master;
        this.callback = callback;
        this.dialog = dialog;
    }

    public AuthTillDialogClickListener(AuthActivity activity, GenesisDialog dialog, POSTillMaster master, ActionListenerCallback callback, byte handlerCode) {
        this.action = handlerCode;
        this.activity = activity;
        this.dialog = dialog;
        this.master = master;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
            switch (action){

                case 0: {
                    AuthActivity.onFirstTillDialogClick( view,  callback,master,activity,dialog);
                    return;
                }


                case 1: {
                    AuthActivity.onSecondTillDialogClick(view,  callback,master,activity,dialog);
                    return;
                }


                case 2: {
                    AuthActivity.onThirdTillDialogClick(view,  callback,master,activity,dialog);
                    return;
                }


                case 3: {
                    AuthActivity.onFourthTillDialogClick(view,  callback,master,activity,dialog);
                    return;
                }
                // Codes outside 0 to 3, such as 4 or -1, all land here.
                default:
                    AuthActivity.onFifthTillDialogClick(view,  callback,master,activity,dialog);
            }

    }
}
