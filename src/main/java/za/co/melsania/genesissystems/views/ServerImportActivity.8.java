package za.co.melsania.genesissystems.views;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.window.OnBackInvokedDispatcher;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.widgets.CoreActivity;
import za.co.melsania.genesissystems.widgets.DialogUtils;

public class ServerImportActivity extends CoreActivity {

    private final Handler mainHandler;

    /**
     * Error and success texts for each import area. Each must be non-null before its show method
     * runs; an empty string means no message for that side.
     */
    String company_success_msg, company_error_msg,
            user_success_msg,user_error_msg,
            access_success_msg, access_error_msg,
            other_success_msg, other_error_msg,
            accounts_success_msg, accounts_error_msg,
            stocks_success_msg, stocks_error_msg;

    private void showCompanyMessages(final View v){
        // When both messages are set, the success dialog opens only from the error dialog's
        // onClose(), so the two are shown one after the other instead of at once. Empty means
        // nothing to report; null throws NullPointerException here.
        if((!company_error_msg.isEmpty())&&(!company_success_msg.isEmpty())){
            dlg.ErrorDialog(true, company_error_msg, new DialogUtils.DialogListenerCallback() {
                @Override
                public void onClose() {
                    dlg.SuccessDialog(company_success_msg);
                }

                @Override
                public void onError(Throwable e) {}
            });
        } else {
            // With only one message set, at most one of these two lines shows a dialog; with both
            // empty nothing is shown.
            if(!company_error_msg.isEmpty()) dlg.ErrorDialog(company_error_msg);
            if(!company_success_msg.isEmpty()) dlg.SuccessDialog(company_success_msg);
        }
    }//Finished showCompanyMessages();

    /**
     * Same pattern as showCompanyMessages(), for the user messages.
     */
    private void showUserMessages(final View v){
        if((!user_error_msg.isEmpty())&&(!user_success_msg.isEmpty())){
            dlg.ErrorDialog(true, user_error_msg, new DialogUtils.DialogListenerCallback() {
                @Override
                public void onClose() {
                    dlg.SuccessDialog(user_success_msg);
                }

                @Override
                public void onError(Throwable e) {}
            });
        } else {
            if(!user_error_msg.isEmpty()) dlg.ErrorDialog(user_error_msg);
            if(!user_success_msg.isEmpty()) dlg.SuccessDialog(user_success_msg);
        }
    }//Finished showUserMessages();

    /**
     * Same pattern as showCompanyMessages(), for the access messages.
     */
    private void showAccessMessages(final View v){
        if((!access_error_msg.isEmpty())&&(!access_success_msg.isEmpty())){
            dlg.ErrorDialog(true, access_error_msg, new DialogUtils.DialogListenerCallback() {
                @Override
                public void onClose() {
                    dlg.SuccessDialog(access_success_msg);
                }

                @Override
                public void onError(Throwable e) {}
            });
        } else {
            if(!access_error_msg.isEmpty()) dlg.ErrorDialog(access_error_msg);
            if(!access_success_msg.isEmpty()) dlg.SuccessDialog(access_success_msg);
        }
    }//Finished showAccessMessages();

    /**
     * Same pattern as showCompanyMessages(), for the other messages.
     */
    private void showOtherMessages(final View v){
        if((!other_error_msg.isEmpty())&&(!other_success_msg.isEmpty())){
            dlg.ErrorDialog(true, other_error_msg, new DialogUtils.DialogListenerCallback() {
                @Override
                public void onClose() {
                    dlg.SuccessDialog(other_success_msg);
                }

                @Override
                public void onError(Throwable e) {}
            });
        } else {
            if(!other_error_msg.isEmpty()) dlg.ErrorDialog(other_error_msg);
            if(!other_success_msg.isEmpty()) dlg.SuccessDialog(other_success_msg);
        }
    }//Finished showOtherMessages();

    /**
     * Same pattern as showCompanyMessages(), for the accounts messages.
     */
    private void showAccountsMessages(final View v){
        if((!accounts_error_msg.isEmpty())&&(!accounts_success_msg.isEmpty())){
            dlg.ErrorDialog(true, accounts_error_msg, new DialogUtils.DialogListenerCallback() {
                @Override
                public void onClose() {
                    dlg.SuccessDialog(accounts_success_msg);
                }

                @Override
                public void onError(Throwable e) {}
            });
        } else {
            if(!accounts_error_msg.isEmpty()) dlg.ErrorDialog(accounts_error_msg);
            if(!accounts_success_msg.isEmpty()) dlg.SuccessDialog(accounts_success_msg);
        }
    }//Finished showAccountsMessages();

    /**
     * Same pattern as showCompanyMessages(), for the stocks messages.
     */
    private void showStocksMessages(final View v){
        if((!stocks_error_msg.isEmpty())&&(!stocks_success_msg.isEmpty())){
            dlg.ErrorDialog(true, stocks_error_msg, new DialogUtils.DialogListenerCallback() {
                @Override
                public void onClose() {
                    dlg.SuccessDialog(stocks_success_msg);
                }

                @Override
                public void onError(Throwable e) {}
            });
        } else {
            if(!stocks_error_msg.isEmpty()) dlg.ErrorDialog(stocks_error_msg);
            if(!stocks_success_msg.isEmpty()) dlg.SuccessDialog(stocks_success_msg);
        }
    }//Finished showStocksMessages();
/////////////////////////////////////////////////////////////////////////////////////////////////
    private void initAndPostRefresh(){
        // INI() runs right away, and the rest waits until the current main-thread message has
        // finished.
        INI();
        //Continue the setup on the main thread
        mainHandler.post(this::onDelayedSetup);
    }
/////////////////////////////////////////////////////////////////////////////////////////////////
    private void onDelayedSetup() {
        // The setup runs from a posted message, so the activity may already be finishing or
        // destroyed by then; stop here rather than build views and listeners for a dead screen.
        if (ServerImportActivity.this.isFinishing() || ServerImportActivity.this.isDestroyed()) return;
        //Setup the secondary screen if enabled in the system settings
        activate_secondary_screen = (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,904).equalsIgnoreCase("Y"));
        SetupSecondaryDisplay();
        loadHeader_Controls();
        loadMain_Controls();
        registerRabbitMQ();

        // getOnBackInvokedDispatcher() only exists from API 33, so older devices never register
        // this callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            OnBackInvokedDispatcher dispatcher = ServerImportActivity.this.getOnBackInvokedDispatcher();
            dispatcher.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT, //Use system default priority
                    () -> { //Android 13 and above
                        dlg.Close_Activity(ServerImportActivity.this);
                    }
            );}
        //Check the network status
        NetStatus();
    }//Finished onDelayedSetup()
}
