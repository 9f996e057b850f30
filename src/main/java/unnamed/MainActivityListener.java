package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * The home screen's listeners: results of the screens it starts, pull-to-refresh, scanned codes
 * (they become the search word), the update check and the virtual card being read.
 */
public final class MainActivityListener implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener,
        MyAppActivity.ScanListener, OnSuccessListener, CardListener {
    public final MainActivity activity;

    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A started screen that closes with Status "ZZ" (the profile after Sign out or Delete profile)
     * runs the home's own sign-out, which clears the web session before leaving for the sign-in;
     * any other result loads the list again.
     */
    @Override
    public void onActivityResult(Object result) {
        Intent data = ((ActivityResult) result).getData();
        if (data != null && "ZZ".equals(data.getStringExtra("Status"))) {
            activity.signOut();
        } else {
            activity.RefreshRecords(false);
        }
    }

    @Override
    public void onRefresh() {
        activity.swipeRefresh.setRefreshing(false);
        activity.RefreshRecords(false);
    }

    @Override
    public void onScanCompleted(String barcode, String barcodeType) {
        activity.word = barcode;
        activity.searchBox.setText(barcode);
        activity.RefreshRecords(false);
    }

    /**
     * 3 is UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS: an update already started
     * is resumed.
     */
    @Override
    public void onSuccess(Object info) {
        AppUpdateInfo updateInfo = (AppUpdateInfo) info;
        if (updateInfo.updateAvailability() == 3) {
            try {
                activity.updateUtil.mAppUpdateManager.startUpdateFlowForResult(updateInfo, activity.updateUtil.inAppUpdateType, activity, 0);
            } catch (IntentSender.SendIntentException e) {
                Log.e("GENESIS-SYSTEMS", "Update flow error", e);
            }
        }
    }

    @Override
    public void onCardRead() {
        if (activity.nfcDialog != null && activity.nfcDialog.isShowing()) {
            activity.nfcDialog.dismiss();
        }
    }
}
