/*
 * Routes a single View click to one of many screen handlers, chosen by the kind byte fixed at
 * construction. The three Object fields hold that handler's arguments and are cast to the types
 * the chosen case expects, so a listener built with mismatched objects fails with
 * ClassCastException only when clicked. The secondArg field is passed as each handler's first
 * argument, firstArg as its second and thirdArg as its third, and every delegated case except kind
 * 7 also passes the clicked view. Two kinds are handled inline: one opens the map on a user's last
 * position, the other validates a text field and starts a background request.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textfield.TextInputEditText;

import org.maplibre.android.annotations.Marker;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.PayUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.SSE_CALLBACK;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.SysUser;
import za.co.melsania.genesissystems.model.SystemDisplay;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.views.AuthActivity;
import za.co.melsania.genesissystems.views.EditReportTemplateActivity;
import za.co.melsania.genesissystems.views.MapActivity;
import za.co.melsania.genesissystems.views.ServerImportActivity;
import za.co.melsania.genesissystems.views.ui.DisplaysFragment;
import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;
import za.co.melsania.genesissystems.views.ui.UserShiftsFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.NoImeEditText;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
// Dispatches a click to the handler selected by kind.
public final class ActionClickListener4 implements View.OnClickListener {
   public final Object secondArg;
   public final Object firstArg;
   public final Object thirdArg;
   /**
    * Selects the case in onClick; a value with no case, such as 9 or 19, goes to the default
    * list-selection handler.
    */
   public final byte kind;

   /**
    * Parameters come in the same order the handler receives them: the first is stored in secondArg
    * and becomes the handler's first argument.
    */
   public ActionClickListener4(Object secondArg, Object firstArg, Object thirdArg, byte kind) {
      this.kind = kind;
      this.secondArg = secondArg;
      this.firstArg = firstArg;
      this.thirdArg = thirdArg;
   }

   /**
    * Kind 19 has no case, so clicks reach the default branch, which casts thirdArg to Button,
    * secondArg to boolean[] and firstArg to ListView, exactly what this constructor stores.
    */
   public ActionClickListener4(Button button, boolean[] selections, ListView listView) {
      this.kind = 19;
      this.thirdArg = button;
      this.secondArg = selections;
      this.firstArg = listView;
   }

   @Override
   public final void onClick(View view) {
      // Locals are named after the opposite fields: firstArg1 holds this.firstArg and firstArg
      // holds this.secondArg, which each case passes first.
      Object firstArg1 = this.firstArg;
      Object firstArg = this.secondArg;
      Object thirdArg = this.thirdArg;
      switch (this.kind) {
         case 0:
            AuthActivity.onKeyboardButtonClick((AuthActivity) firstArg,
                    (NoImeEditText) firstArg1,
                    (Button) thirdArg, view);
            break;
         case 1:
            AuthActivity.onSubmitButtonClick((AuthActivity) firstArg,
                    (TextInputEditText) firstArg1,
                    (Button) thirdArg, view);
            break;
         case 2:
            DialogUtils.dismissAndMarkVersionSeen((DialogUtils) firstArg,
                    (hubDB) firstArg1,
                    (DialogUtils.DialogListenerCallback) thirdArg, view);
            break;
         case 3:
            DialogUtils.speakGenericMessage((DialogUtils) firstArg,
                    (String) firstArg1,
                    (String) thirdArg, view);
            break;
         case 4:
            DialogUtils.bypassPaymentVerification((DialogUtils) firstArg,
                    (hubDB) firstArg1,
                    (DialogUtils.PayDialogListenerCallback) thirdArg,
                    view);
            break;
         case 5:
            ((DisplaysFragment) firstArg).fillFromDefaultDisplay(
                    (TextInputEditText) firstArg1,
                    (Spinner) thirdArg, view);
            break;
         case 6:
            ((DisplaysFragment) firstArg).confirmDelete(
                    (GenesisDialog) firstArg1,
                    (SystemDisplay) thirdArg, view);
            break;
         case 7:
            ((EditReportTemplateActivity) firstArg).EditOrderBy(
                    (String) firstArg1,
                    (FlexboxLayout) thirdArg);
            break;
         case 8:
            GENESIS.confirmSystemSignIn((TextInputEditText) firstArg,
                    (TextInputEditText) firstArg1,
                    (GenesisDialog) thirdArg, view);
            break;
         case 10:
            MainActivity mainActivity = (MainActivity) firstArg;
            String targetName = (String) firstArg1;
            vcAppUserAuth auth = (vcAppUserAuth) thirdArg;

            try {
               // The map opens with its three add/create flags off and the auth record's
               // LAST_LATITUDE and LAST_LONGITUDE as the target point; launching through
               // resultLauncher lets MainActivity receive the map's result.
               Intent intent = new Intent(mainActivity.activeActivity, MapActivity.class);
               intent.putExtra("ADD_DEBTOR_MAKERS", false);
               intent.putExtra("ADD_STORE_MAKERS", false);
               intent.putExtra("CREATE_NEW_DEBTOR", false);
               intent.putExtra("TARGET_NAME", targetName);
               intent.putExtra("TARGET_LAT", auth.LAST_LATITUDE);
               intent.putExtra("TARGET_LNG", auth.LAST_LONGITUDE);
               mainActivity.resultLauncher.launch(intent);
            } catch (ActivityNotFoundException e) {
               // No activity resolves the intent, so a dedicated string resource is shown,
               // distinct from the generic failure message below.
               mainActivity.activeActivity.dlg.ErrorDialog(mainActivity.getString(2132017331));
            } catch (Exception e) {
               // Any other failure, for example a null auth record failing on LAST_LATITUDE, is
               // logged and reported with a second error message.
               Log.e("GENESIS-SYSTEMS", "btn1 click error", e);
               mainActivity.activeActivity.dlg.ErrorDialog(mainActivity.getString(2132017338));
            }
            break;
         case 11:
            MapActivity.editDebtorFromMarker((MapActivity) firstArg,
                    (DEBMaster) firstArg1,
                    (Marker) thirdArg, view);
            break;
         case 12:
            PayUtils.onS2sRegisterQrBypassClick((GenesisDialog) firstArg,
                    (SSE_CALLBACK) firstArg1,
                    (String) thirdArg, view);
            break;
         case 13:
            ((ServerImportActivity) firstArg).onPromptListButtonClicked(
                    (ListView) firstArg1,
                    (Button) thirdArg, view);
            break;
         case 14:
            ((SettingsDashFragment) firstArg).showTopicKeyboard(
                    (NoImeEditText) firstArg1,
                    (Button) thirdArg, view);
            break;
         case 15:
            ((SettingsDashFragment) firstArg).unlinkTopicAction(
                    (NoImeEditText) firstArg1,
                    (GenesisDialog) thirdArg, view);
            break;
         case 16:
            SignInActivity signInActivity = (SignInActivity) firstArg;
            TextInputEditText input = (TextInputEditText) firstArg1;
            GenesisDialog dialog = (GenesisDialog) thirdArg;

            try {
               // A null text throws NullPointerException here, which the catch below only logs,
               // with no message shown to the user.
               Editable editable = Objects.requireNonNull(input.getText());
               String value = editable.toString();
               if (value.isEmpty()) {
                  // Empty input stops here with an error on the field, and no request is started.
                  input.setError(signInActivity.getString(2132017365));
               } else {
                  // The full-view status is shown before subscribing so it is already visible
                  // while the work runs.
                  signInActivity.dlg.StatusFullView(true, signInActivity.getString(2132017645));
                  // The dispatcher call runs on the io scheduler and its result is delivered on
                  // the main thread to SignInObserver, which also receives the dialog and the
                  // entered value.
                  CallableDispatcher task = new CallableDispatcher(signInActivity, value, (byte) 16);
                  (new ObservableFromCallable(task)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SignInObserver(signInActivity, dialog, value));
               }
            } catch (Exception e) {
               Log.e("GENESIS-SYSTEMS", "ForgotPassword submit error", e);
            }
            break;
         default:
            // Reached by kind 19 and by any kind without a case, including 9.
            Utils.onListSelectButtonClick((Button) thirdArg,
                    (boolean[]) firstArg,
                    (ListView) firstArg1, view);
      }

   }
}
