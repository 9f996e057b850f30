/*
 * Handles the result of the password keyboard step on the sign-in screen and moves on to login. A
 * result of "0" at key 0 puts the password from key 2 into the activity's password field and masks
 * it. Login then starts at once when system setting 990 is "Y"; otherwise a query dialog asks for
 * Normal or Admin sign-in. The static on...Clicked entry points route to private helpers that
 * dismiss the dialog and click either the activity's login button or a given button. Any other
 * result, or an error, shows the activity's error dialog.
 */
package za.co.melsania.genesissystems.views;

import android.text.method.PasswordTransformationMethod;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import unnamed.ResultUtils;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

class PasswordKeyboardCallback implements ActionListenerCallback {
   final Button btnSafeModeLogin;
   final AuthActivity authActivity;

   private static void dismissOnClose(GenesisDialog dialog, View view) {
      dialog.dismiss();
   }

   private static void dismissOnNo(GenesisDialog dialog, View view) {
      dialog.dismiss();
   }

   public PasswordKeyboardCallback(AuthActivity activity, Button button) {
      this.authActivity = activity;
      this.btnSafeModeLogin = button;
   }

   public static void onAdminClicked(PasswordKeyboardCallback callback, GenesisDialog dialog, Button button, View view) {
      callback.signInAsAdmin(dialog, button, view);
   }

   public static void onCloseClicked(GenesisDialog dialog, View view) {
      dismissOnClose(dialog, view);
   }

   public static void onNoClicked(GenesisDialog dialog, View view) {
      dismissOnNo(dialog, view);
   }

   public static void onSignInClicked(PasswordKeyboardCallback callback, GenesisDialog dialog, View view) {
      callback.signIn(dialog, view);
   }

   /**
    * Keys read: 0 is the result code, 1 the message, 2 the password. For {0: "0", 2: "abc"}, the
    * field gets "abc".
    */
   public void onActionComplete(SparseArray<String> array) {
      String result = Utils.Number_Map_String(array, 0);
      String message = Utils.Number_Map_String(array, 1);
      String password = Utils.Number_Map_String(array, 2);
      if (result.equalsIgnoreCase("0")) {
         // text input with password variation
         AuthActivity.getPasswordField(this.authActivity).setInputType(129);
         AuthActivity.getPasswordField(this.authActivity).setText(password);
         AuthActivity.getPasswordField(this.authActivity).setTransformationMethod(PasswordTransformationMethod.getInstance());
         // Any value other than "Y" (case-insensitive) shows the choice dialog instead of clicking
         // login.
         if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 990).equalsIgnoreCase("Y")) {
            AuthActivity.getLoginButton(this.authActivity).performClick();
         } else {
            GenesisDialog dialog = new GenesisDialog(this.authActivity.curActivity, 17);
            dialog.setContentView(R.layout.dialog_query);
            TextView title = (TextView)dialog.findViewById(R.id.title);
            TextView messageView = (TextView)dialog.findViewById(R.id.message);
            ImageButton btnClose = (ImageButton)dialog.findViewById(R.id.btnClose);
            btnClose.setOnClickListener(new DialogClickListener(dialog, (byte) 0));
            Button btnYesSuper = (Button)dialog.findViewById(R.id.btnYesSuper);
            Button btnYes = (Button)dialog.findViewById(R.id.btnYes);
            Button btnNo = (Button)dialog.findViewById(R.id.btnNo);
            // 0 is View.VISIBLE, so the Admin button is shown whatever its layout setting.
            btnYesSuper.setVisibility(0);
            btnNo.setOnClickListener(new DialogClickListener(dialog, (byte) 1));
            btnYes.setOnClickListener(new ActivityViewClickListener(this, dialog, (byte) 0));
            // This is the only listener given btnSafeModeLogin, the kind of button signInAsAdmin
            // clicks.
            btnYesSuper.setOnClickListener(new DialogSaveClickListener(this, dialog, this.btnSafeModeLogin, (byte) 0));
            btnNo.setText(R.string.no);
            btnYes.setText(Utils.fromHtml("Sign in"));
            btnYesSuper.setText(Utils.fromHtml("Admin"));
            title.setText(Utils.fromHtml("Sign in mode"));
            messageView.setText(Utils.fromHtml("Do you want to sign in as <b>Normal</b> or <b>Admin</b>?"));
            dialog.show();
         }
      } else {
         // Any code other than "0", for example "1", shows the message from key 1.
         this.authActivity.dlg.ErrorDialog(message);
      }

   }

   public void onActionError(Throwable e) {
      this.authActivity.dlg.ErrorDialog(e.getMessage());
   }

   /**
    * The dialog is dismissed before login is clicked. Exceptions from either step are shown with a
    * "Sign-in failed: " prefix instead of leaving the click handler.
    */
   private void signIn(GenesisDialog dialog, View view) {
      try {
         dialog.dismiss();
         AuthActivity.getLoginButton(this.authActivity).performClick();
      } catch (Exception e) {
         MyAppActivity curActivity = this.authActivity.curActivity;
         ResultUtils.showError(e, new StringBuilder("Sign-in failed: "), curActivity, 1);
      }

   }

   /**
    * Same steps as signIn, but it clicks the button passed in rather than the activity's login
    * button.
    */
   private void signInAsAdmin(GenesisDialog dialog, Button button, View view) {
      try {
         dialog.dismiss();
         button.performClick();
      } catch (Exception e) {
         MyAppActivity curActivity = this.authActivity.curActivity;
         ResultUtils.showError(e, new StringBuilder("Sign-in failed: "), curActivity, 1);
      }

   }
}
