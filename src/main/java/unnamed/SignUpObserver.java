/*
 * Rx observer that reports the outcome of a sign-up call back to its SignUpActivity. Each
 * subscription is added to the activity's disposables. onNext clears the cache and reads four
 * entries from the result; when entry 0 is "0" it saves the web user details in shared
 * preferences, updates web auth and finishes the activity with a result, otherwise it shows an
 * error dialog. onError hides the status view, shows the error and calls RegisterOnceService.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseArray;

import java.util.Date;

import za.co.melsania.genesisauthenticatornative.views.SignUpActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
public final class SignUpObserver implements Observer {
  public final SignUpActivity activity;

  public SignUpObserver(SignUpActivity signUpActivity) {
    this.activity = signUpActivity;
  }

  @Override
  public void onComplete() {
  }

  @Override
  public void onError(Throwable th) {
    SignUpActivity signUpActivity = this.activity;
    signUpActivity.dlg.StatusFullView(false, "");
    signUpActivity.dlg.ErrorDialog(ErrorMessages.describe(signUpActivity.activity, th, 2132017360));
    signUpActivity.RegisterOnceService();
  }

  @Override
  public void onNext(Object obj) {
    SparseArray<Object> sparseArray = (SparseArray<Object>) obj;
    SignUpActivity signUpActivity = this.activity;
    try {
      // A failed cache delete is only logged, so processing of the result still goes on.
      Utils.deleteCache(signUpActivity.activity);
    } catch (Exception e) {
      Log.e("SignUpActivity", "deleteCache error", e);
    }
    try {
      String Number_Map_String = Utils.Number_Map_String(sparseArray, 0);
      String Number_Map_String2 = Utils.Number_Map_String(sparseArray, 1);
      String Number_Map_String3 = Utils.Number_Map_String(sparseArray, 2);
      String Number_Map_String4 = Utils.Number_Map_String(sparseArray, 3);
      // Entry 0 decides success (compared ignoring case), entry 1 is the message shown otherwise,
      // and entries 2 and 3 are saved as WEB_USERCODE and WEB_USERNAME.
      if (Number_Map_String.equalsIgnoreCase("0")) {
        SharedPreferences.Editor editor = signUpActivity.getSharedPreferences(signUpActivity.activity.getResources().getString(R.string.app_name), 0).edit();
        editor.putString("WEB_USERNAME", Number_Map_String4);
        editor.putString("WEB_USERCODE", Number_Map_String3);
        // The app id and module are saved only when an app id is set.
        if (!GENESIS.CURRENT_APPID.isEmpty()) {
          editor.putString("APP_ID", GENESIS.CURRENT_APPID);
          editor.putString("APP_MODULE", GENESIS.CURRENT_MODULE);
        }
        editor.putString("SIGN_TIME", GENESIS.DTO.format(new Date()));
        editor.apply();
        GENESIS.SetWebAuth(signUpActivity.activity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE, Number_Map_String3);
        Intent intent = new Intent();
        intent.putExtra("Status", "0");
        intent.putExtra("Message", "");
        // -1 is Activity.RESULT_OK, and the intent tells the caller Status "0" with an empty
        // message.
        signUpActivity.activity.setResult(-1, intent);
        signUpActivity.activity.finish();
      } else {
        signUpActivity.dlg.ErrorDialog(ErrorMessages.format(2132017360, signUpActivity.activity, Number_Map_String2));
      }
    } catch (Exception e) {
      signUpActivity.dlg.ErrorDialog(ErrorMessages.describe(signUpActivity.activity, e, 2132017360));
    }
    // Runs after success, failure and exception alike, so the status view is always hidden once a
    // result arrives.
    signUpActivity.dlg.StatusFullView(false, "");
  }

  @Override
  public void onSubscribe(Disposable disposable) {
    this.activity.disposables.add(disposable);
  }
}
