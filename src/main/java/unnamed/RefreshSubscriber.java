/*
 * Receives refreshed lists of vcAppUserAuth records from an RxJava stream and applies them to
 * MainActivity. onNext diffs the list into the adapter, shows or hides the records view, then
 * prompts for at most one record: a recent unanswered request first, otherwise a recent one-time
 * password not yet prompted. onSubscribe registers the subscription in mainDisposables; stream
 * errors and failures outside the two prompt checks clear the status view and show an error
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.util.Log;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.vcAppUserAuth;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
public final class RefreshSubscriber implements Observer
{
    public final MainActivity activity;
    
    public RefreshSubscriber(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onComplete() {
    }
    
    @Override
    public final void onError(final Throwable t) {
        final MainActivity c = this.activity;
        try {
            // A failure while reporting the error is only logged, so it is not thrown back into
            // the stream.
            c.dlg.StatusFullView(false, "");
            c.dlg.ErrorDialog(ErrorMessages.forException(c.activeActivity, t, 2132017330), new RefreshErrorDismissListener(this));
        }
        catch (Throwable t2) {
            Log.e("AUTH-APP", "RefreshMethod onError handler error", t2);
        }
    }
    
    @Override
    public final void onNext(final Object o) {
        final List list = (List)o;
        final MainActivity c = this.activity;
        try {
            final AppAuthAdapter adapter = c.adapter;
            if (adapter != null) {
                // The diff is calculated before adapter.items is replaced and dispatched only
                // after, so the adapter already holds the new list when notified.
                final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new AuthDiffCallback(adapter, list, (byte)0));
                adapter.items = list;
                diff.dispatchUpdatesTo(adapter);
            }
            // The records view is shown only for a non-empty list.
            c.ShowRecords(!list.isEmpty());
            // Show the first pending request that is less than three minutes old
            boolean requestShown = false;
            try {
                // No new request is prompted while authPending is set.
                if (!c.authPending) {
                    for (final Object item : list) {
                        final vcAppUserAuth auth = (vcAppUserAuth)item;
                        final long timeAgo_Seconds = Utils.getTimeAgo_Seconds(auth.REQUEST_TIME, "yyyy/MM/dd HH:mm:ss");
                        // A request qualifies only with no result, a non-empty body and an age of
                        // 0 to 179 seconds; age 179 passes, 180 or a negative age from a future
                        // timestamp is skipped. Only the first qualifying record is processed.
                        if (!auth.REQUEST_RESULT.isEmpty() || auth.REQUEST_BODY.isEmpty() || timeAgo_Seconds < 0L || timeAgo_Seconds >= 180L) {
                            continue;
                        }
                        c.processAuthRequest(auth.APPID, auth.CUSTOMER_NO, auth.USERCODE, auth.CO, auth.BRANCH, auth.ACCOUNT, auth.LINK_TYPE, auth.REQUEST_TYPE, auth.REQUEST_BODY, auth.REQUEST_OPTIONS, new InfoDialogCallback());
                        requestShown = true;
                        break;
                    }
                }
            }
            catch (Exception ex) {
                Log.e("AUTH-APP", "RefreshMethod request check error", ex);
                // A failed check counts as nothing shown, so the OTP check can still run.
                requestShown = false;
            }
            // Otherwise show the first recent one-time password, once per distinct value
            try {
                final Dialog t0 = c.otpDialog;
                final boolean dialogShowing = t0 != null && t0.isShowing();
                // OTPs are considered only when no request was just shown, none is pending and the
                // OTP dialog is not already visible.
                if (!requestShown && !c.authPending && !dialogShowing) {
                    for (final Object item : list) {
                        final vcAppUserAuth auth = (vcAppUserAuth)item;
                        final long timeAgo_Seconds = Utils.getTimeAgo_Seconds(auth.LAST_OTP_TIME, "yyyy/MM/dd HH:mm:ss");
                        // Same 0 to 179 second window, applied to LAST_OTP_TIME, and LAST_OTP must
                        // be non-empty.
                        if (auth.LAST_OTP.isEmpty() || timeAgo_Seconds < 0L || timeAgo_Seconds >= 180L) {
                            continue;
                        }
                        // The key joins the identity fields and the OTP with "|"; matching
                        // lastSearch suppresses a repeat prompt on later refreshes, while a new
                        // OTP for the same account changes the key.
                        final StringBuilder sb = new StringBuilder();
                        sb.append(auth.APPID);
                        sb.append("|");
                        sb.append(auth.CUSTOMER_NO);
                        sb.append("|");
                        sb.append(auth.CO);
                        sb.append("|");
                        sb.append(auth.BRANCH);
                        sb.append("|");
                        sb.append(auth.USERCODE);
                        sb.append("|");
                        sb.append(auth.ACCOUNT);
                        sb.append("|");
                        sb.append(auth.LINK_TYPE);
                        sb.append("|");
                        sb.append(auth.LAST_OTP);
                        final String string = sb.toString();
                        if (!string.equals(c.lastSearch)) {
                            c.lastSearch = string;
                            c.processOtpRequest(auth.APPID, auth.CUSTOMER_NO, auth.USERCODE, auth.CO, auth.BRANCH, auth.ACCOUNT, auth.LINK_TYPE, auth.LAST_OTP, new InfoDialogCallback());
                        }
                        // The loop stops at the first recent OTP even when its key matched, so
                        // later records are not checked.
                        break;
                    }
                }
            }
            catch (Exception ex) {
                Log.e("AUTH-APP", "RefreshMethod otp check error", ex);
            }
            // Cleared on the normal path whether or not anything was prompted.
            c.dlg.StatusFullView(false, "");
        }
        catch (Exception ex) {
            // Unlike onError, this dialog gets no dismiss listener.
            c.ShowRecords(false);
            c.dlg.StatusFullView(false, "");
            c.dlg.ErrorDialog(ErrorMessages.forException(c.activeActivity, ex, 2132017330));
        }
    }
    
    @Override
    public final void onSubscribe(final Disposable disposable) {
        // Keeps the subscription with the activity's other disposables.
        this.activity.mainDisposables.add(disposable);
    }
}
