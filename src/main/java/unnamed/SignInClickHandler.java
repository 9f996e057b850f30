/*
 * Click listener for the sign-in screen, where one class serves several buttons and action picks
 * the behaviour. Actions cover a multi-tap on the logo, opening live chat, running the update
 * check, a forgot-password dialog, signing in, opening sign-up with a reset extra, dismissing
 * outDialog, finishing with a result, and calling Out. Every branch works on the shared activity,
 * and the tap counter and last timestamp live in single-element arrays on it, so they persist
 * across clicks.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesisauthenticatornative.views.SignUpActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.views.LiveChatActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public final class SignInClickHandler implements View.OnClickListener {
   public final byte action;
   public final SignInActivity activity;

   public SignInClickHandler(SignInActivity activity, byte action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      SignInActivity signIn = this.activity;
      switch (this.action) {
         case 0: {
            int result = SignInActivity.defaultResult;
            int[] counter = signIn.attemptCounter;

            try {
               long now = System.currentTimeMillis();
               long[] timestamps = signIn.lastTimestamps;
               // Taps further apart than 1.5 seconds restart the count.
               if (now - timestamps[0] > 1500L) {
                  counter[0] = 0;
               }

               // The gap is measured from the previous tap, not the first: taps at 0, 1000 and
               // 2000 ms count 1, 2 and 3.
               timestamps[0] = now;
               ++counter[0];
               // The seventh quick tap opens the server import.
               if (counter[0] == 7) {
                  // Resetting before the toast check means the seventh tap shows no toast; counts
                  // 2 to 6 do.
                  counter[0] = 0;
                  Utils.OpenServerImport(signIn.activity, true, signIn.SELECT_BRANCH, signIn.resultLauncher);
               }

               if (counter[0] > 1) {
                  SignInActivity context = signIn.activity;
                  Resources resources = signIn.getResources();
                  int taps = counter[0];
                  // Duration 0 is LENGTH_SHORT; the tap count both chooses the plural form and
                  // fills the format argument.
                  Toast.makeText(context, resources.getQuantityString(2131886082, taps, new Object[]{taps}), 0).show();
               }
            } catch (Exception e) {
               // Exceptions in this branch are only logged, so a failed tap leaves the screen
               // running.
               Log.e("EXAMPLE-APP", "Logo click error", e);
            }
            return;
         }
         case 1: {
            int result = SignInActivity.defaultResult;
            Intent intent = new Intent(signIn.activity, LiveChatActivity.class);
            // Started through resultLauncher rather than startActivity so a result can come back
            // to the activity.
            signIn.resultLauncher.launch(intent);
            return;
         }
         case 2: {
            int result = SignInActivity.defaultResult;
            GENESIS.CheckUpdates(false, signIn.activity, signIn.hubDb, GENESIS.CURRENT_APPID);
            return;
         }
         case 3: {
            int result = SignInActivity.defaultResult;
            // Every part of the forgot-password prompt is set on this dialog before it is shown.
            GenesisDialog dialog = new GenesisDialog(signIn.activity, 17);
            dialog.setContentView(2131558541);
            TextView title = (TextView)dialog.findViewById(R.id.title);
            TextView message = (TextView)dialog.findViewById(R.id.message);
            ImageButton closeButton = (ImageButton)dialog.findViewById(R.id.btnClose);
            Button submitButton = (Button)dialog.findViewById(R.id.button);
            TextInputEditText input = (TextInputEditText)dialog.findViewById(R.id.txtInput);
            TextInputLayout inputLayout = (TextInputLayout)dialog.findViewById(R.id.vwInput);
            closeButton.setOnClickListener(new GenesisDialogClickHandler(dialog, (byte)16));
            // Input type 1 is plain text; these focus settings plus requestFocus after show let
            // the soft keyboard open on the field.
            input.setInputType(1);
            input.setFocusableInTouchMode(true);
            input.setFocusable(true);
            input.setShowSoftInputOnFocus(true);
            // Visibility 0 is VISIBLE, revealing the message view.
            message.setVisibility(0);
            message.setText(Utils.fromHtml(signIn.getString(R.string.forgot_password_message)));
            // The field is cleared so the dialog always starts empty.
            input.setText("");
            inputLayout.setHint(signIn.getString(2132017475));
            submitButton.setOnClickListener(new ActionClickListener4(signIn, input, dialog, (byte)16));
            title.setText(Utils.fromHtml(signIn.getString(R.string.forgot_password)));
            dialog.show();
            input.requestFocus();
            return;
         }
         case 4: {
            int result = SignInActivity.defaultResult;
            signIn.signIn();
            return;
         }
         case 5: {
            int result = SignInActivity.defaultResult;

            try {
               Intent intent = new Intent(signIn.activity, SignUpActivity.class);
               intent.putExtra("SHOW_RESET", true);
               signIn.resultLauncher.launch(intent);
            } catch (Exception e) {
               // A launch failure is logged and reported in a long toast (duration 1) with a
               // message built from the exception.
               Log.e("EXAMPLE-APP", "SignUp launch error", e);
               SignInActivity context = signIn.activity;
               Toast.makeText(context, ErrorMessages.describe(context, e, 2132017327), 1).show();
            }
            return;
         }
         case 6: {
            int result = SignInActivity.defaultResult;
            // Actions 6 and 7 both only dismiss outDialog.
            signIn.outDialog.dismiss();
            return;
         }
         case 7: {
            int result = SignInActivity.defaultResult;
            signIn.outDialog.dismiss();
            return;
         }
         case 8: {
            int result = SignInActivity.defaultResult;
            Intent intent = ResultUtils.buildIntent("Status", "X", "Message", "");
            // -1 is RESULT_OK; the result is set before finish so the caller receives it, and the
            // dialog is dismissed afterwards.
            signIn.activity.setResult(-1, intent);
            signIn.activity.finish();
            signIn.outDialog.dismiss();
            return;
         }
         default: {
            int result = SignInActivity.defaultResult;
            // Any action value above 8 falls through to Out.
            signIn.Out();
            return;
         }
      }
   }
}
