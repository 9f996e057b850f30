package unnamed;

import android.util.Log;

import za.co.melsania.genesisauthenticatornative.views.ProfileActivity;
import za.co.melsania.genesissystems.model.vcAppUsers;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
/**
 * The Rx observer of ProfileActivity's page load: delegate holds the activity.
 */
public final class CompositeAdapter implements Observer {

    public Object delegate;

    public CompositeAdapter(Object obj) {
        this.delegate = obj;
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ProfileActivity", "SetupPage onError", e);
        ((ProfileActivity)this.delegate).showError();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(Object o) {
        // A null response or any exception while filling the fields shows the error instead of
        // propagating.
        vcAppUsers response = (vcAppUsers) o;
        ProfileActivity activity = (ProfileActivity)delegate;
        try {
            if (response != null) {
            	activity.appUser = response;
                activity.userCodeInput.setText(response.USERNAME);
                activity.passwordInput.setText(activity.appUser.FULLNAME);
                activity.confirmInput.setText(activity.appUser.USERPHONE);
                activity.emailInput.setText(activity.appUser.USEREMAIL);
                activity.biometricEnabled = true;
                activity.dlg.StatusFullView(false, "");
                return;
            }
            activity.showError();
        } catch (Throwable e) {
            Log.e("ProfileActivity", "SetupPage onNext error", e);
            activity.showError();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        ((ProfileActivity)delegate).disposables4.add(disposable);
    }
}
