/*
 * Provides one Activity's dialogs: a loading/status dialog with an optional countdown, shared
 * message dialogs (info, error, success, warning), image previews, a new-version prompt, a
 * broadcast-message composer that publishes over the MQTT helper, a diary viewer and a
 * payment-error dialog with a bypass path. The show methods post their UI work to a main-looper
 * Handler, so callers may invoke them from any thread; the broadcast and diary database lookups
 * run on the RxJava io scheduler and build their dialogs on the main thread. Each kind of dialog
 * lives in one field that is reused, and its layout is re-inflated on every call, so a later call
 * replaces the earlier content and listeners. One activeTimer is shared by the loader countdown
 * and the message-dialog auto-dismiss countdown, so the status calls and the diary dialog cancel a
 * running message countdown. CloseDialogs dismisses every dialog, recycles the GIF and releases
 * the SoundPool, and Close_Activity runs it before finishing.
 */
package za.co.melsania.genesissystems.widgets;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

import androidx.activity.result.ActivityResultLauncher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.SpeechUtil;
import za.co.melsania.genesissystems.control.UIUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.AppNote;
import za.co.melsania.genesissystems.model.CRDMaster;
import za.co.melsania.genesissystems.model.DEBMaster;
import za.co.melsania.genesissystems.model.SYSDIARY;
import za.co.melsania.genesissystems.model.vcAPPDevice;
import za.co.melsania.genesissystems.widgets.adapter.spAppDeviceAdapter;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class DialogUtils {
    private static final String TAG = "DialogUtils";
    /**
     * The loader animation, read from the app's assets.
     */
    private static final String LOADER_GIF = "loader.gif";
    /**
     * The Activity that owns every dialog and resolves every resource; most entry points return
     * early when it is null or finishing, before anything is posted.
     */
    private final Activity contextActivity;
    /**
     * Text-to-speech helper behind the speak buttons; the generic, diary and payment dialogs
     * re-initialise it whenever IsReady reports false.
     */
    final SpeechUtil SPEECH;

    /**
     * The one countdown shared by publishStatus, which hides the loader when it ends, and
     * timedMessageOnShow, which dismisses dialog_success when it ends. StatusView, StatusFullView,
     * CloseDialogs, notifyGenericClosed and the diary dialog all cancel it, so showing the loader
     * stops a running message countdown.
     */
    private CountDownTimer activeTimer;

    /**
     * Maps a raw resource id to the SoundPool sample id returned by load, so each raw file is
     * decoded once per pool. Sample ids are only valid in the pool that issued them, which is why
     * CloseDialogs clears this map when it releases the pool.
     */
    private final SparseIntArray soundMap = new SparseIntArray();
    /**
     * Null when createSoundPool failed or after CloseDialogs released it; PlaySound builds it
     * again on demand.
     */
    private SoundPool soundPool;
    /**
     * Bound to the main looper, so posted blocks run on the UI thread one after another in the
     * order they were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The loader is built once here so publishStatus can update MessageView before any
     * StatusView(true). If SoundPool cannot be built, soundPool stays null and PlaySound tries to
     * build it again.
     */
    public DialogUtils(Activity context) {
        contextActivity = context;
        // The speech helper is created for the activity and initialised at once, unless it already
        // reports ready.
        SPEECH = new SpeechUtil (context);
        if (!SPEECH.IsReady()) {SPEECH.ini(context);}

        loadStatus_Controls();

        // Initialize Modern SoundPool
        soundPool = createSoundPool();
    }


    /**
     * onClose is invoked from the dismiss listener of the generic, version and diary dialogs, so
     * every way of closing them reports it; onError receives exceptions caught while building a
     * dialog or running one of its buttons.
     */
    public interface DialogListenerCallback {
        void onClose();
        void onError(Throwable throwable);
    }
    /**
     * onPrint, onShareImage and onShareText come straight from the image dialog's buttons and do
     * not dismiss it; onClose comes from its dismiss listener.
     */
    public interface DialogImageListenerCallback {
        void onClose();
        void onPrint();
        void onShareImage();
        void onShareText();
        void onError(Throwable throwable);
    }
    /**
     * onClose follows the Cancel button, onBypass follows a permitted bypass (the shown code
     * always passes an empty string), and onError reports build failures or a failed supervisor
     * sign-in.
     */
    public interface PayDialogListenerCallback {
        void onClose();
        void onBypass(String message);
        void onError(Throwable throwable);
    }

    /**
     * The loader dialog. It is set back to null when its context is no longer active, after it is
     * hidden and after CloseDialogs, and the next load call then builds it again and rebinds the
     * view fields below.
     */
    private GenesisDialog StatusDialog = null;
    /**
     * Shared by the image, new-version and broadcast dialogs. Each call replaces the content view,
     * so only the most recent of these is on screen.
     */
    private GenesisDialog dialogX;
    /**
     * Shared by every generic message dialog and by the diary dialog; each call rewires its
     * dismiss and show listeners.
     */
    private GenesisDialog dialog_success;
    /**
     * Holds the payment-error dialog, created on first use and reused after that.
     */
    private GenesisDialog dialog_pay_error;

    /**
     * The next three fields point into the current StatusDialog layout and are reassigned whenever
     * the loader is built.
     */
    private ProgressBar progressBar;
    private TextView MessageView;
    private GifImageView imgGif;
    /**
     * The loader GIF, decoded from assets once and reused by every rebuild until CloseDialogs
     * stops and recycles it.
     */
    private GifDrawable cachedGifLoader;

    /**
     * Always builds the full-screen layout, whatever FULL_SCREEN_LOADER says, and only when no
     * live loader exists. It does not show the dialog; StatusView and StatusFullView do that.
     */
    public void loadFullStatus_Controls() {
        if (contextActivity == null || contextActivity.isFinishing()) {
            return;
        }
        try {
            // A loader whose context is no longer active is dropped so that a new one is built on
            // the current activity.
            if (StatusDialog != null && !Utils.isContextActive(StatusDialog.getContext())){
                StatusDialog = null;
            }

            if (StatusDialog == null) {
                StatusDialog = new GenesisDialog(contextActivity, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                StatusDialog.setContentView(R.layout.dialog_loader_full);

                MessageView = StatusDialog.findViewById(R.id.tvStatusMessage);
                imgGif = StatusDialog.findViewById(R.id.imgGif);
                progressBar = (ProgressBar) StatusDialog.findViewById( R.id.progressBar);

                // Reuses the drawable that is already decoded; only the first build reads the
                // asset.
                GifDrawable localGifCache = cachedGifLoader;
                if (localGifCache == null) {
                    localGifCache = new GifDrawable(contextActivity.getAssets(), LOADER_GIF);
                    cachedGifLoader = localGifCache;
                }

                // Both indicators are hidden first and then exactly one is shown: the GIF when
                // setting 907 is "Y", otherwise the progress bar.
                if (imgGif != null) {imgGif.setVisibility(View.GONE);}
                if (progressBar != null) {progressBar.setVisibility(View.GONE);}

                if ( Utils.Number_Map_String( GENESIS.SYSTEM_SETTINGS, 907 ).equalsIgnoreCase("Y")) {
                    if (imgGif != null) {
                        imgGif.setImageDrawable(localGifCache);
                        imgGif.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (progressBar != null){ progressBar.setVisibility(View.VISIBLE);}
                }

                ImageButton btnClose = StatusDialog.findViewById(R.id.btnClose);
                // The close button hides the loader through StatusFullView(false, ""), which
                // dismisses it and sets StatusDialog to null.
                btnClose.setOnClickListener(this::resetFullStatusBody);

                final GifDrawable dialogGif = localGifCache;
                // The GIF animates only while the dialog is visible: it starts in the show
                // listener and stops in the dismiss listener. The drawable is captured here, so
                // the listeners keep working after cachedGifLoader is replaced.
                StatusDialog.setOnDismissListener(dialogInterface -> stopFullGifBody(dialogGif, dialogInterface));
                StatusDialog.setOnShowListener(dialogInterface -> startFullGifOnShow(dialogGif, dialogInterface));
            }
        }catch (Throwable throwable) {
                Log.e(TAG, "Error in loadFullStatus_Controls", throwable);
            }
        }

    /**
     * Builds the loader in whichever style GENESIS.FULL_SCREEN_LOADER selects, and only when no
     * live loader exists. The constructor calls it so that MessageView is bound before any show.
     */
    public void loadStatus_Controls() {
        try{
            if (contextActivity == null || !UIUtils.isContextActive(contextActivity)) {
                return;
            }
            if (StatusDialog != null && !Utils.isContextActive(StatusDialog.getContext())){
                StatusDialog = null;
            }
            if (StatusDialog == null) {
                try {
                    // The full-screen branch uses the same layout as loadFullStatus_Controls, but
                    // its close button is wired to StatusView instead of StatusFullView.
                    if (GENESIS.FULL_SCREEN_LOADER) {
                        StatusDialog = new GenesisDialog(contextActivity, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        StatusDialog.setContentView(R.layout.dialog_loader_full);
                    } else {
                        StatusDialog = new GenesisDialog(contextActivity, Gravity.CENTER);
                        StatusDialog.setContentView(R.layout.dialog_loader);

                        View v = StatusDialog.findViewById(R.id.vwBody);
                        // When the transparent_loader string resource is "Y", the compact body
                        // gets the box_normal_80 background.
                        if(contextActivity.getString(R.string.transparent_loader).equalsIgnoreCase("Y")){
                            v.setBackground(Utils.getDrawable(contextActivity, R.drawable.box_normal_80));
                        }
                    }

                    MessageView = StatusDialog.findViewById(R.id.tvStatusMessage);
                    imgGif = StatusDialog.findViewById(R.id.imgGif);
                    progressBar = StatusDialog.findViewById(R.id.progressBar);
                    GifDrawable localGifCache = cachedGifLoader;
                    if (localGifCache == null) {
                        localGifCache = new GifDrawable(contextActivity.getAssets(), LOADER_GIF);
                        cachedGifLoader = localGifCache;
                    }

                    if (imgGif != null) { imgGif.setVisibility(View.GONE); }
                    if (progressBar != null) { progressBar.setVisibility(View.GONE); }

                    // Same rule as the full loader: setting 907 "Y" shows the GIF, any other value
                    // shows the progress bar.
                    if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 907).equalsIgnoreCase("Y")) {
                        if (imgGif != null) {
                            imgGif.setImageDrawable(localGifCache);
                            imgGif.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }

                    ImageButton btnClose = StatusDialog.findViewById(R.id.btnClose);
                    // Closing hides the loader through StatusView(false, "").
                    btnClose.setOnClickListener(this::resetStatusBody);

                    final GifDrawable dialogGif = localGifCache;
                    StatusDialog.setOnDismissListener(dialogInterface -> stopGifBody(dialogGif, dialogInterface));
                    StatusDialog.setOnShowListener(dialogInterface -> startGifOnShow(dialogGif, dialogInterface));

                } catch (IOException e) {
                    // An asset decoding failure is rethrown unchecked; the outer Throwable catch
                    // then takes it, so nothing reaches the caller.
                    throw new RuntimeException(e);
                }
            }
        }catch (Throwable throwable) {
            throwable.fillInStackTrace();
        }
    }

    /**
     * Replaces the loader's text and, when timeout is above zero, counts down that many seconds
     * and then hides the loader. It never shows the loader, so it depends on StatusView(true, ...)
     * or the constructor having bound MessageView.
     */
    public void publishStatus(String message, int timeout) {
        try {
            // The old countdown is cancelled at once on the calling thread so it cannot tick or
            // hide the loader while the post is waiting in the queue.
            if (activeTimer != null) {
                activeTimer.cancel();
                activeTimer = null;
            }
        } catch (Throwable throwable) {Log.e(TAG, "Error in activeTimer", throwable);}
        try {
            if (contextActivity == null || !UIUtils.isContextActive(contextActivity)){ return;}
            mainHandler.post(() -> {
                try {
                    // Cancelled again inside the post because a block queued earlier may have
                    // started a new timer in the meantime.
                    if (activeTimer != null) {
                        activeTimer.cancel();
                        activeTimer = null;
                    }
                    // With no bound MessageView, nothing is displayed and no countdown starts.
                    if (MessageView != null) {
                        MessageView.setText(Utils.fromHtml(message));
                        if (timeout > 0) {
                            // The long literal keeps timeout * 1000 from overflowing int; for
                            // example, timeout 5 gives a 5000 ms timer that ticks each 1000 ms.
                            activeTimer = new CountDownTimer((timeout * 1000L),1000) {
                                public void onTick(long millisUntilFinished){
                                    try {
                                        // A tick stops the timer when the activity is finishing or
                                        // the loader is gone or hidden; cancel() also prevents
                                        // onFinish, so a loader that was closed early is not
                                        // hidden a second time.
                                        if (contextActivity.isFinishing() || StatusDialog == null || !StatusDialog.isShowing()) {
                                            cancel();
                                            return;
                                        }
                                        // Integer division: 4200 ms left gives "4 seconds
                                        // remaining", and anything under 1000 ms gives 0, which
                                        // shows the plain message.
                                        long ilTime = millisUntilFinished / 1000;
                                        if (ilTime > 0){MessageView.setText(Utils.fromHtml(message + "<br/><br/><small><i><b>" + ilTime + " seconds</b> remaining</i></small>"));}
                                        else {MessageView.setText(Utils.fromHtml(message));}
                                    } catch (Throwable throwable) {Log.e(TAG, "Error in publishStatus timer tick", throwable);}
                                }
                                // The field is cleared first so that StatusView's cancel step
                                // finds nothing; StatusView then hides the loader.
                                public void onFinish() {activeTimer = null; StatusView(false, "");}
                            }.start();
                        }
                    }
                } catch (Throwable throwable) {Log.e(TAG, "Error in publishStatus UI thread", throwable);}
            });
        } catch (Throwable throwable) {Log.e(TAG, "Error in publishStatus", throwable);
        }
    }
    /**
     * Static entry points for the main-thread runnable glue: the same as StatusView and
     * StatusFullView.
     */
    public static void updateStatusView(DialogUtils dialogUtils, boolean show, String message) {
        dialogUtils.StatusView(show, message);
    }
    public static void updateFullStatus(DialogUtils dialogUtils, boolean show, String message) {
        dialogUtils.StatusFullView(show, message);
    }
    /**
     * Text only, no countdown; it still cancels any countdown already running.
     */
    public void publishStatus(String message) {
        publishStatus(message, 0);
    }

    /**
     * Shows or hides the loader and sets its text; the timer is cancelled synchronously and the
     * window work is posted to the main thread. Hiding also cancels a message dialog's
     * auto-dismiss countdown, because activeTimer is shared.
     */
    public void StatusView(boolean show, String message) {
        if (activeTimer != null) {
            activeTimer.cancel();
            activeTimer = null;
        }
        try {
            if (contextActivity == null || !UIUtils.isContextActive(contextActivity)) {
                return;
            }

            // --- TASK: Ensure GUI updates run on the Main Thread ---
            mainHandler.post(() -> {
                try {
                    if (show) {
                        // Showing (re)builds the loader in the configured style; hiding builds
                        // nothing.
                        if (GENESIS.FULL_SCREEN_LOADER) {loadFullStatus_Controls();}
                        else {loadStatus_Controls();}
                    }
                    // The text is set even when hiding, so StatusView(false, "") blanks the
                    // message.
                    if (MessageView != null) {
                        MessageView.setText(Utils.fromHtml(message));
                    }
                    // Checked after the load step, because loading returns early when the activity
                    // is inactive and can leave a stale dialog in the field.
                    if (StatusDialog != null && !Utils.isContextActive(StatusDialog.getContext())) {
                        StatusDialog = null;
                    }

                    // Handle missing dialog instance
                    if (StatusDialog == null) {return;}

                    if (show) {
                        if (!StatusDialog.isShowing()) {StatusDialog.show();}
                    } else {
                        // Hiding a loader that is not on screen keeps the instance; a shown loader
                        // is dismissed and dropped so the next show builds fresh views.
                        if (StatusDialog.isShowing()) {
                            StatusDialog.dismiss();
                            StatusDialog = null;
                        }
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "Error in StatusView UI thread", e);
                    // After a failure the reference is dropped so that the next show starts from a
                    // new dialog.
                    StatusDialog = null;
                }
            });
        } catch (Throwable throwable) {
            Log.e(TAG, "Error in StatusView", throwable);
        }
    }
    /**
     * Same flow as StatusView, but a show always builds the full-screen layout. Unlike StatusView,
     * an exception in the posted block leaves StatusDialog unchanged.
     */
    public void StatusFullView(boolean show, String message) {

        if (activeTimer != null) {
            activeTimer.cancel();
            activeTimer = null;
        }
        try {
            if (contextActivity == null || !UIUtils.isContextActive(contextActivity)) {
                return;
            }

            // --- TASK: Ensure GUI updates run on the Main Thread ---
            mainHandler.post(() -> {
                try {
                    if (show) {loadFullStatus_Controls();}
                    if (MessageView != null) {MessageView.setText(Utils.fromHtml(message));}
                    if (StatusDialog != null && !Utils.isContextActive(StatusDialog.getContext())){ StatusDialog = null; }

                    // Handle missing dialog instance
                    if (StatusDialog == null) {return;}

                    if (show) {
                        if (!StatusDialog.isShowing()){  StatusDialog.show(); }
                    } else {
                        if (StatusDialog.isShowing()) {
                            StatusDialog.dismiss();
                            StatusDialog = null;
                        }
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "Error in StatusFullView UI thread", e);
                }
            });

        } catch (Throwable throwable) {
            Log.e(TAG, "Error in StatusFullView", throwable);
        }
    }

    /**
     * Runs on the calling thread, not through mainHandler, so a show that was posted earlier and
     * has not run yet still executes afterwards and builds its dialog again.
     */
    public void CloseDialogs() {
        if (activeTimer != null) {
            activeTimer.cancel();
            activeTimer = null;
        }
        // 1. Close/Release the main StatusDialog
        dismissDialog(StatusDialog);
        StatusDialog = null;

        // 2. Close/Release all other dialogs (Image, Version, etc.)
        dismissDialog(dialogX);
        dialogX = null;

        dismissDialog(dialog_success);
        dialog_success = null;

        dismissDialog(dialog_pay_error);
        dialog_pay_error = null;

        // 3. Stop and Recycle the cached Gif drawable
        try {
            // A recycled drawable cannot be drawn again; the field is set to null so the next
            // loader build decodes a new one.
            if (cachedGifLoader != null) {
                cachedGifLoader.stop();
                cachedGifLoader.recycle();
                cachedGifLoader = null;
            }
        } catch (Throwable ignored) {
        }

        // 4. Release the SoundPool; PlaySound builds a new one when next needed
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // The sample ids belonged to the released pool, so the map is cleared; PlaySound then
        // reloads each sound into the new pool.
        soundMap.clear();
    }

    /**
     * Closes this helper's dialogs first, so no window outlives the activity, then the activity.
     */
    public void Close_Activity(Activity activity) {
        CloseDialogs();
        activity.finish();
    }

    /**
     * Only dialogs that are showing are dismissed; an exception from dismiss is logged so that
     * CloseDialogs still goes on to the remaining dialogs.
     */
    private void dismissDialog(GenesisDialog dialog) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Throwable throwable) {
                    Log.e(TAG, "Error dismissing dialog", throwable);
                }
            }
        }
    }


    /**
     * Icon id 0 hides the icon, sound 0 plays no tone, and orInfo false starts no auto-dismiss
     * countdown; the speak button reads the message.
     */
    public void InfoDialogNoIcon(String heading, String message, DialogListenerCallback listener) {
        showGenericDialog(heading, message, message, 0, 0, false, false, listener);
    }
    /**
     * Shows the authorisation icon but passes sound 0, so no tone plays; no countdown starts.
     */
    public void InfoDialog(String heading, String message, DialogListenerCallback listener) {
        showGenericDialog(heading, message, message, R.drawable.authorisation, 0, true, false, listener);
    }
    /**
     * The speak button reads speak instead of the displayed message; the message tone plays and no
     * countdown starts.
     */
    public void InfoDialog(String heading, String message, String speak, DialogListenerCallback listener) {
        showGenericDialog(heading, message, speak, R.drawable.authorisation, messageSoundId(), true, false, listener);
    }

    /**
     * Error dialog titled with the app name, with the auto-dismiss countdown on and a listener
     * that does nothing.
     */
    public void ErrorDialog(String message) {
        ErrorDialog(true, message, new DialogListenerCallback() {
            @Override
            public void onClose() {}

            @Override
            public void onError(Throwable throwable) {}
        });
    }
    /**
     * The title argument becomes the displayed body and message becomes only the text the speak
     * button reads; the heading is the app name. The countdown is on.
     */
    public void ErrorDialog(String title, String message) {
        showGenericDialog(contextActivity.getString(R.string.app_name), title, message, R.drawable.error_100px, errorSoundId(), true, true, new DialogListenerCallback() {
            @Override
            public void onClose() {}

            @Override
            public void onError(Throwable throwable) {}
        });
    }
    public void ErrorDialog(String message, DialogListenerCallback listener) {
        ErrorDialog(true, message, listener);
    }
    /**
     * orInfo decides whether the setting-71 countdown dismisses the dialog by itself.
     */
    public void ErrorDialog(boolean orInfo, String message, DialogListenerCallback listener) {
        showGenericDialog(contextActivity.getString(R.string.app_name), message, message, R.drawable.error_100px, errorSoundId(), true, orInfo, listener);
    }
    /**
     * As in the two-string form, title is the displayed body and message is the spoken text.
     */
    public void ErrorDialog(boolean orInfo, String title, String message, DialogListenerCallback listener) {
        showGenericDialog(contextActivity.getString(R.string.app_name), title, message, R.drawable.error_100px, errorSoundId(), true, orInfo, listener);
    }
    public void ErrorDialog(Context context, String message) {
        ErrorDialog(message);
    }

    /**
     * Caller-supplied heading, error icon and tone, and the countdown always on.
     */
    public void ErrorDialog(String heading, String message, DialogListenerCallback listener) {
        showGenericDialog(heading, message, message, R.drawable.error_100px, errorSoundId(), true,true, listener);
    }

    /**
     * Success dialog titled with the app name, with the countdown on and a listener that does
     * nothing.
     */
    public void SuccessDialog(String message) {
        SuccessDialog(true, message, new DialogListenerCallback() {
            @Override
            public void onClose() {}

            @Override
            public void onError(Throwable throwable) {}
        });
    }
    public void SuccessDialog(String message, DialogListenerCallback listener) {
        SuccessDialog(true, message, listener);
    }
    /**
     * orInfo turns the auto-dismiss countdown on or off; the message is shown and spoken.
     */
    public void SuccessDialog(boolean orInfo, String message, DialogListenerCallback listener) {
        showGenericDialog(contextActivity.getString(R.string.app_name), message, message, R.drawable.good_quality_100px, successSoundId(), true, orInfo, listener);
    }
    /**
     * title is the displayed body and message is the spoken text, in the same way as the matching
     * ErrorDialog.
     */
    public void SuccessDialog(boolean orInfo, String title, String message, DialogListenerCallback listener) {
        showGenericDialog(contextActivity.getString(R.string.app_name), title, message, R.drawable.good_quality_100px, successSoundId(), true, orInfo, listener);
    }

    /**
     * Warnings use the warning icon but the same tone as errors.
     */
    public void WarningDialog(boolean orInfo, String heading, String message,DialogListenerCallback listener) {
        showGenericDialog(heading, message, message, R.drawable.warning, errorSoundId(), true, orInfo, listener);
    }
    public void WarningDialog(boolean orInfo, String message, DialogListenerCallback listener) {
        showGenericDialog(contextActivity.getString(R.string.app_name), message, message, R.drawable.warning, errorSoundId(), true, orInfo, listener);
    }

    /**
     * Shows a bitmap in dialogX with the text below the picture hidden. It hides a visible loader
     * first, and an empty message makes the app name the title.
     */
    public void ImageDialog(String message, Bitmap bitmap) {
        if (contextActivity == null){return;}
        mainHandler.post(() -> {
            try {
                if (StatusDialog != null && StatusDialog.isShowing()) {StatusDialog.dismiss();}
                if (dialogX == null) {dialogX = new GenesisDialog(contextActivity, Gravity.CENTER);}

                dialogX.setContentView(R.layout.dialog_img);

                TextView txtTitle = dialogX.findViewById(R.id.title);
                TextView imgMsg = dialogX.findViewById(R.id.imgMsg);
                ImageView imgPreview = dialogX.findViewById(R.id.imgPreview);

                ImageButton btnClose = dialogX.findViewById(R.id.btnClose);
                btnClose.setOnClickListener(this::closeImageDialog);
                // Clears a dismiss listener left by earlier content of dialogX (for example the
                // version dialog), so closing this preview does not call that caller's onClose.
                dialogX.setOnDismissListener(null);

                imgPreview.setImageBitmap(bitmap);

                imgMsg.setVisibility(View.GONE);
                txtTitle.setText(Utils.fromHtml(!message.isEmpty()? message: contextActivity.getResources().getString(R.string.app_name)));

                // Shown only while the dialog's context is active; otherwise the content is built
                // but never displayed.
                if (Utils.isContextActive(dialogX.getContext())){dialogX.show();}
            } catch (Throwable throwable) {throwable.fillInStackTrace();}
        });
    }
    /**
     * Image preview with caption and action buttons: share controls both share buttons together
     * and print controls the print button. Any dismissal, including the close button, reaches
     * listener.onClose, and build errors go to listener.onError.
     */
    public void ImageDialog(String title, Bitmap bitmap, String message, boolean share, boolean print, DialogImageListenerCallback listener) {
        if (contextActivity == null){return;}
        mainHandler.post(() -> {
            try {
                if (StatusDialog != null && StatusDialog.isShowing()) {StatusDialog.dismiss();}
                if (dialogX == null) {dialogX = new GenesisDialog(contextActivity, Gravity.CENTER);}

                dialogX.setContentView(R.layout.dialog_img);

                TextView txtTitle = dialogX.findViewById(R.id.title);
                TextView imgMsg = dialogX.findViewById(R.id.imgMsg);
                View vwImgButtons = dialogX.findViewById(R.id.imgButtons);
                Button btnShareImage = dialogX.findViewById(R.id.btnShareImg);
                Button btnShareText = dialogX.findViewById(R.id.btnShareText);
                Button btnPrintImage = dialogX.findViewById(R.id.btnPrint);

                imgMsg.setVisibility(View.VISIBLE);
                vwImgButtons.setVisibility(View.VISIBLE);
                btnShareImage.setVisibility(share? View.VISIBLE:View.GONE);
                btnShareText.setVisibility(share? View.VISIBLE:View.GONE);

                btnPrintImage.setVisibility(print? View.VISIBLE:View.GONE);

                ImageView imgPreview = dialogX.findViewById(R.id.imgPreview);

                ImageButton btnClose = dialogX.findViewById(R.id.btnClose);
                btnClose.setOnClickListener(this::closeImageDialogAlt);

                imgPreview.setImageBitmap(bitmap);
                imgMsg.setText(Utils.fromHtml(message));
                txtTitle.setText(Utils.fromHtml(!title.isEmpty()? title: contextActivity.getResources().getString(R.string.app_name)));

                // The buttons below only forward to the listener and leave the dialog open;
                // closing it is up to the caller or the close button.
                dialogX.setOnDismissListener(dialogInterface -> onImageDialogDismissed(listener, dialogInterface));
                btnPrintImage.setOnClickListener(view -> printClickBody(listener, view));
                btnShareImage.setOnClickListener(view -> shareImageClickBody(listener, view));
                btnShareText.setOnClickListener(view -> shareTextClickBody(listener, view));

                if (Utils.isContextActive(dialogX.getContext())){dialogX.show();}
            } catch (Throwable throwable) {
                listener.onError(throwable);
            }
        });
    }

    /**
     * Builds the HTML footer that the generic and payment dialogs append to their messages: the
     * time, then the user when set, the shop code when the profile has a non-empty S2SCODE, the
     * version and the device id. With DEVICE_ID "D1" and DEVICE_NAME "Till" the device line reads
     * "D1(Till)"; with an empty name it reads "D1".
     */
    public String getMsgExtras() {
        String customMsg = "<br/><br/><small>TIME: <b>"+ GENESIS.DTO.format(new Date())+"</b>";
        if (!GENESIS.CURRENT_USERCODE.isEmpty()) {customMsg += "<br/>USER: <b>"+ GENESIS.CURRENT_USERCODE +"</b>";}
        if (GENESIS.CurrentProfile != null) { if (GENESIS.CurrentProfile.S2SCODE != null && !GENESIS.CurrentProfile.S2SCODE.isEmpty()) {customMsg += "<br/>SHOP CODE: <b>"+ GENESIS.CurrentProfile.S2SCODE +"</b>";}}
        customMsg += "<br/>VERSION: <b>"+GENESIS.APP_VERSION+"</b><br/>DEVICE: <b>"+GENESIS.DEVICE_ID+(GENESIS.DEVICE_NAME.isEmpty()?"":"("+GENESIS.DEVICE_NAME +")")+"</b></small><br/>";
        return customMsg;
    }

    /**
     * Tone from system setting 978 with the bundled success tone as fallback; messageSoundId and
     * errorSoundId follow the same rule with settings 976 and 977.
     */
    private int successSoundId() {
        return resolveSoundId(978, "success_notification_tone", R.raw.success_notification_tone);
    }

    private int messageSoundId() {
        return resolveSoundId(976, "message_alert_tone", R.raw.message_alert_tone);
    }

    private int errorSoundId() {
        return resolveSoundId(977, "error_tone", R.raw.error_tone);
    }

    /**
     * Sonification usage and content type mark these as short UI sounds; up to three streams may
     * overlap. Returns null on failure so that callers can retry.
     */
    private SoundPool createSoundPool() {
        try {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION) // For UI alerts
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            return new SoundPool.Builder()
                    .setMaxStreams(3) // Allows up to 3 sounds to play at once (prevents drops)
                    .setAudioAttributes(audioAttributes)
                    .build();

        } catch (Throwable throwable) {
            Log.e(TAG, "Error initializing SoundPool", throwable);
            return null;
        }
    }

    // Audio player using SoundPool (non-blocking)
    public void PlaySound(int raw) {
        if (soundPool == null) {soundPool = createSoundPool();}
        if (soundPool == null) {return;}

        try {
            // -1 marks a raw id that has not been loaded into the current pool yet.
            int soundId = soundMap.get(raw, -1);
            if (soundId != -1) {
                soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
            } else {
                // The listener is registered before load so that the completion is not missed;
                // each new load replaces it.
                soundPool.setOnLoadCompleteListener((pool, loadedId, status) -> playLoadedSoundBody(raw, pool, loadedId, status));
                soundPool.load(contextActivity, raw, 1);
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "Error playing sound", throwable);
        }
    }

    /**
     * Looks up a tone name from the given system setting as a raw resource. A blank setting uses
     * fallbackIdentifier, and an unknown name makes getIdentifier return 0, so fallbackId is used.
     * For example, setting 977 set to a name with no raw file resolves to R.raw.error_tone.
     */
    private int resolveSoundId(int systemNumber, String fallbackIdentifier, int fallbackId) {
        try {
            String tone = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, systemNumber);
            if (tone.isEmpty()) {tone = fallbackIdentifier;}
            
            int resId = contextActivity.getResources().getIdentifier(tone, "raw", contextActivity.getPackageName());
            return resId > 0 ? resId : fallbackId;
        } catch (Throwable ignored) {
            return fallbackId;
        }
    }

    /**
     * Sends the typed text from the general broadcast dialog. A selected device with a token gives
     * the target "clients/<TOKEN>"; the "All My Devices" entry has an empty token, so the shop's
     * S2SCODE becomes the target instead.
     */
    private void sendBroadcastToAll(Spinner spTarget, NoImeEditText txtMessage, Context context, View view) {
        try {
            String target;
            if (spTarget.getSelectedItem() != null && ((vcAPPDevice) spTarget.getSelectedItem()) != null && !((vcAPPDevice) spTarget.getSelectedItem()).TOKEN.isEmpty()) {
                target = "clients/" + ((vcAPPDevice) spTarget.getSelectedItem()).TOKEN;
            } else {
                target = "";
            }
            if (target.isEmpty()) {
                if (GENESIS.CurrentProfile != null) {
                    target = GENESIS.CurrentProfile.S2SCODE;
                }
            }

            String message = txtMessage.getText().toString();
            // An empty message only shows a toast and leaves the dialog open for editing.
            if (!message.isEmpty()) {
                // Publishing requires a helper that exists, is enabled and has a bound service;
                // otherwise a toast is shown and nothing is sent.
                if (GENESIS.mqttServiceHelper != null && GENESIS.mqttServiceHelper.mqtt_enabled && GENESIS.mqttServiceHelper.myService != null) {

                    // Null-prone profile and device fields are sent as empty strings so that every
                    // key has a string value; CO and BRANCH are left out entirely when there is no
                    // profile.
                    JsonObject jo = new JsonObject();
                    jo.add("ACTION", new JsonPrimitive( "INFO"));
                    jo.add("SENDER_DEVICE", new JsonPrimitive( GENESIS.DEVICE_ID == null? "" : GENESIS.DEVICE_ID ));

                    if (GENESIS.CurrentProfile != null) {
                        jo.add("CO", new JsonPrimitive( GENESIS.CurrentProfile.CO == null? "" : GENESIS.CurrentProfile.CO ));
                        jo.add("BRANCH", new JsonPrimitive( GENESIS.CurrentProfile.BRANCH == null? "" : GENESIS.CurrentProfile.BRANCH ));
                    }

                    String taskTime = GENESIS.DTO.format( new Date() );
                    jo.add("TASK_TIME", new JsonPrimitive( taskTime == null ? "" : taskTime ));
                    jo.add("MESSAGE", new JsonPrimitive( message ));
                    jo.add("IS_NOTIFICATION", new JsonPrimitive( "Y" ));
                    String appName = context.getString(R.string.app_name);
                    jo.add("TITLE", new JsonPrimitive( appName == null ? "" : appName ));

                    jo.add("USERCODE", new JsonPrimitive( GENESIS.CURRENT_USERCODE == null? "" : GENESIS.CURRENT_USERCODE ));

                    jo.add("DEVICE_NAME", new JsonPrimitive( GENESIS.DEVICE_NAME == null? "" : GENESIS.DEVICE_NAME ));

                    jo.add("LATITUDE", new JsonPrimitive( GENESIS.LATITUDE ));
                    jo.add("LONGITUDE", new JsonPrimitive( GENESIS.LONGITUDE ));

                    GENESIS.mqttServiceHelper.publishMessage( target, jo.toString() );
                    // The dialog closes only after publishMessage returns, so a failure keeps it
                    // open and shows the error as a toast.
                    dialogX.dismiss();
                } else {
                    Toast.makeText(context, "The messaging service is not running.", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(context, "There is no message to send.", Toast.LENGTH_LONG).show();
            }

        } catch (Throwable throwable) {
            toastError(context, throwable);
            throwable.fillInStackTrace();
        }
    }
    /**
     * Opens the app's full keyboard for the message field. In the callback, index 0 is the status
     * ("0" means success), index 1 an error text and index 2 the entered text. On success the text
     * is written into the field and the send button is clicked, so confirming the keyboard sends
     * the broadcast at once.
     */
    private void openKeyboardMessage(Context context, NoImeEditText txtMessage, Button otherButton, View view) {
        try {
            Utils.OpenFullKeyboard(context, txtMessage, false, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> params) {
                    String action = Utils.Number_Map_String(params, 0);
                    String error = Utils.Number_Map_String(params, 1);
                    String text = Utils.Number_Map_String(params, 2);

                    if (action.equalsIgnoreCase("0")) {  //Success
                        txtMessage.setText(text);
                        otherButton.performClick();
                    } else {
                        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onActionError(Throwable throwable) {
                    Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Throwable throwable) {
            Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    private void closeBroadcastDialog(View view) {
        dialogX.dismiss();
    }
    /**
     * Shows the throwable's message as a long toast.
     */
    private static void toastError(Context context, Throwable throwable) {
        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_LONG).show();
    }


    /**
     * Sends for the targeted broadcast dialog. A non-empty target is used as given and the spinner
     * is ignored; an empty one falls back to the selected device token and then to the shop code,
     * as in sendBroadcastToAll. The payload and the closing rules match sendBroadcastToAll.
     */
    private void sendToSelectedTarget(String target,Spinner spTarget, NoImeEditText txtMessage, Context context, View view) {
        try {
            if(target.isEmpty()) {
                if (spTarget.getSelectedItem() != null) {
                    vcAPPDevice item = (vcAPPDevice) spTarget.getSelectedItem();
                    if (item != null) {
                        if (!item.TOKEN.isEmpty()) {
                            target = "clients/" + item.TOKEN;
                        }
                    }
                }
                if (target.isEmpty()) {
                    if (GENESIS.CurrentProfile != null) {
                        target = GENESIS.CurrentProfile.S2SCODE;
                    }
                }
            }

            String message = txtMessage.getText().toString();
            if (!message.isEmpty()) {
                if (GENESIS.mqttServiceHelper != null && GENESIS.mqttServiceHelper.mqtt_enabled && GENESIS.mqttServiceHelper.myService != null) {

                    JsonObject jo = new JsonObject();
                    jo.add("ACTION", new JsonPrimitive( "INFO"));
                    jo.add("SENDER_DEVICE", new JsonPrimitive( GENESIS.DEVICE_ID == null? "" : GENESIS.DEVICE_ID ));

                    if (GENESIS.CurrentProfile != null) {
                        jo.add("CO", new JsonPrimitive( GENESIS.CurrentProfile.CO == null? "" : GENESIS.CurrentProfile.CO ));
                        jo.add("BRANCH", new JsonPrimitive( GENESIS.CurrentProfile.BRANCH == null? "" : GENESIS.CurrentProfile.BRANCH ));
                    }

                    String taskTime = GENESIS.DTO.format( new Date() );
                    jo.add("TASK_TIME", new JsonPrimitive( taskTime == null ? "" : taskTime ));
                    jo.add("MESSAGE", new JsonPrimitive( message ));
                    jo.add("IS_NOTIFICATION", new JsonPrimitive( "Y" ));
                    String appName = context.getString(R.string.app_name);
                    jo.add("TITLE", new JsonPrimitive( appName == null ? "" : appName ));

                    jo.add("USERCODE", new JsonPrimitive( GENESIS.CURRENT_USERCODE == null? "" : GENESIS.CURRENT_USERCODE ));

                    jo.add("DEVICE_NAME", new JsonPrimitive( GENESIS.DEVICE_NAME == null? "" : GENESIS.DEVICE_NAME ));

                    jo.add("LATITUDE", new JsonPrimitive( GENESIS.LATITUDE ));
                    jo.add("LONGITUDE", new JsonPrimitive( GENESIS.LONGITUDE ));

                    GENESIS.mqttServiceHelper.publishMessage( target, jo.toString() );
                    dialogX.dismiss();
                } else {
                    Toast.makeText(context, "The messaging service is not running.", Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(context, "There is no message to send.", Toast.LENGTH_LONG).show();
            }

        } catch (Throwable throwable) {
            toastError(context, throwable);
            throwable.fillInStackTrace();
        }
    }

    /**
     * Close handler for the targeted broadcast dialog; it dismisses whatever content dialogX
     * currently holds.
     */
    private void closeBroadcastDialogAlt(View view) {
        dialogX.dismiss();
    }
    /**
     * Same keyboard flow as openKeyboardMessage, used by the targeted broadcast dialog.
     */
    private void openKeyboardMessageAlt(Context context, NoImeEditText txtMessage, Button otherButton, View view) {
        try {
            Utils.OpenFullKeyboard(context, txtMessage, false, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> params) {
                    String action = Utils.Number_Map_String(params, 0);
                    String error = Utils.Number_Map_String(params, 1);
                    String text = Utils.Number_Map_String(params, 2);

                    if (action.equalsIgnoreCase("0")) {  //Success
                        txtMessage.setText(text);
                        otherButton.performClick();
                    } else {
                        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onActionError(Throwable throwable) {
                    Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Throwable throwable) {
            Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * The close handlers below dismiss the shared field, so whichever dismiss listener that dialog
     * has (for example the image callback or notifyGenericClosed) then runs.
     */
    private void closeImageDialog(View view) {
        dialogX.dismiss();
    }
    private void closeImageDialogAlt(View view) {
        dialogX.dismiss();
    }
    private void closeVersionDialog(View view) {
        dialogX.dismiss();
    }
    private void closeGenericDialog(View view) {
        dialog_success.dismiss();
    }
    private void closeDiarySuccess(View view) {
        dialog_success.dismiss();
    }

    /**
     * Stops the shared loader GIF when the loader is dismissed; each step catches its own
     * exceptions so that the second still runs if the first fails.
     */
    private void stopGifBody(GifDrawable localGifCache, DialogInterface dialogInterface) {
        try{localGifCache.stop();} catch (Throwable throwable){throwable.fillInStackTrace();}
        try{ if(imgGif != null){imgGif.destroyDrawingCache();} } catch (Throwable throwable){throwable.fillInStackTrace();}
    }
    /**
     * Starts the loader GIF when the dialog appears.
     */
    public static void startGifOnShow(GifDrawable localGifCache, DialogInterface dialogInterface) {
        try{localGifCache.start();} catch (Throwable throwable){throwable.fillInStackTrace();}
    }
    /**
     * Full-screen loader counterpart of stopGifBody; exceptions are ignored.
     */
    private void stopFullGifBody(GifDrawable localGifCache, DialogInterface dialogInterface) {
        try{localGifCache.stop();} catch (Throwable ignored){}
        try{ if(imgGif != null){imgGif.destroyDrawingCache();} } catch (Throwable ignored){}
    }
    public static void startFullGifOnShow(GifDrawable localGifCache, DialogInterface dialogInterface) {
        try{localGifCache.start();} catch (Throwable ignored){}
    }

    /**
     * Exceptions from the caller's onClose are caught so the dismissal itself completes.
     */
    private static void onImageDialogDismissed(DialogImageListenerCallback listener, DialogInterface dialogInterface) {
        try{listener.onClose();}catch (Throwable throwable){throwable.fillInStackTrace();}
    }
    private static void shareTextClickBody(DialogImageListenerCallback listener, View view) {
        listener.onShareText();
    }
    private static void shareImageClickBody(DialogImageListenerCallback listener, View view) {
        listener.onShareImage();
    }
    private static void printClickBody(DialogImageListenerCallback listener, View view) {
        listener.onPrint();
    }

    /**
     * Unlike the image and diary listeners, an exception from onClose here is not caught.
     */
    private static void notifyVersionClosed(DialogListenerCallback listener, DialogInterface dialogInterface) {
        listener.onClose();
    }
    /**
     * Tap action on the version dialog image: it opens a downloads folder. The permission request
     * is asynchronous, so the folder is chosen from the permissions held at the moment of the tap.
     */
    private void openDownloadFolderAction(MyAppActivity mainActivity, View view) {
        try {
            // 1. Check Basic Read/Write Permissions
            boolean hasReadPermission = ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean hasWritePermission = ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean hasPermissionsGranted = hasReadPermission && hasWritePermission;

            // 2. On Android 11 (API 30) and above, check for All Files Access (MANAGE_EXTERNAL_STORAGE)
            boolean isExternalStorage = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                isExternalStorage = Environment.isExternalStorageManager();
            } else {
                isExternalStorage = hasPermissionsGranted;
            }

            // 3. Request permissions from the OS if denied
            if (!hasPermissionsGranted) {
                String[] STORAGE_PERMISSIONS = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                // The user's answer arrives later in the activity's permission callback; this
                // method goes on with the state it has now.
                ActivityCompat.requestPermissions(mainActivity, STORAGE_PERMISSIONS, 786);
            }

            // 4. Determine the target directory path
            String openPath;
            if (isExternalStorage) {
                // All files access granted: use the public Downloads directory.
                openPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            } else {
                // requireNonNull turns an unavailable app-specific directory into an exception,
                // which the catch shows as an error dialog.
                openPath = Objects.requireNonNull(mainActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)).getPath();
            }

            // 5. Open the resolved path
            Utils.OpenFolder(mainActivity, openPath);

        } catch (Throwable throwable) {
            ErrorDialog(throwable.getMessage());
        }
    }

    /**
     * The version dialog is dismissed first, which already calls listener.onClose through its
     * dismiss listener; a failure to launch the view intent then reaches onError.
     */
    private void openUpdateLinkAction(String url, ActivityResultLauncher launcher, DialogListenerCallback listener, View view) {
        dialogX.dismiss();
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            launcher.launch(intent);
        } catch (Throwable throwable) {
            listener.onError(throwable);
        }
    }
    /**
     * Dismisses the version dialog and starts the download with the first argument false; the
     * long-press handler passes true.
     */
    private void startDownloadAction(MyAppActivity mainActivity, String version, String url, ActivityResultLauncher launcher, DialogListenerCallback listener, View view) {
        try {
            dialogX.dismiss();
            GENESIS.DownloadApp(false, mainActivity, version, url, launcher);
        } catch (Throwable throwable) {
            listener.onError(throwable);
        }
    }
    public static void dismissAndMarkVersionSeen(DialogUtils dialogUtils, hubDB db, DialogListenerCallback listener, View view) {
        dialogUtils.dismissAndMarkSeenAction(db, listener, view);
    }
    /**
     * Dismisses the dialog (so onClose fires first), then saves value "Y" for parameter 891 under
     * SYS/SYS and puts the same value into the in-memory settings so the current session sees it
     * without a reload.
     */
    private void dismissAndMarkSeenAction(hubDB db, DialogListenerCallback listener, View view) {
        try {
            dialogX.dismiss();
            db.updateAppParam("SYS", "SYS", 891, "Y");
            GENESIS.SYSTEM_SETTINGS.put(891, "Y");
        } catch (Throwable throwable) {
            listener.onError(throwable);
        }
    }
    /**
     * Sets STATUS "9" on every deployment note and saves it, then shows the collected notes in an
     * info dialog. The version dialog is not dismissed; the info dialog opens in dialog_success.
     */
    private void markNotesReadAndInfoAction(List<AppNote> notes, hubDB db, StringBuilder notesHtml, DialogListenerCallback listener, View view) {
        try {
            for (AppNote note : notes) {
                note.STATUS = "9";
                db.updateAppNote(note, true);
            }

            this.InfoDialog("What's New", notesHtml.toString(), new DialogListenerCallback() {
                @Override public void onClose() {}
                @Override public void onError(Throwable throwable) {}
            });
        } catch (Throwable throwable) {
            listener.onError(throwable);
        }

    }
    /**
     * Builds the update prompt in dialogX on the main thread. "Google" opens googleUrl and is
     * shown only when it is non-empty, "Manual" always downloads from url, "What's New?" appears
     * only when there are notes, and "Ignore" records that the version was seen. Every dismissal
     * reaches listener.onClose.
     */
    public void NewVersionDialog(MyAppActivity mainActivity, hubDB db, String message, List<AppNote> deploymentNotes, String url, String googleUrl, String newVersion, ActivityResultLauncher launcher, DialogListenerCallback listener) {
        if (mainActivity == null){return;}
        mainHandler.post(() -> {
            try {
                // 1. Build the release notes HTML
                StringBuilder notesHtml = new StringBuilder();
                // For notes "A" and "B" the HTML becomes "<br/><p>A</p><p>B</p>"; no notes give an
                // empty string, which hides the What's New button.
                if (!deploymentNotes.isEmpty()) { notesHtml.append("<br/>"); }
                for (AppNote note : deploymentNotes) {
                    notesHtml.append("<p>").append(note.NOTES).append("</p>");
                }

                // A new dialog is created on mainActivity only when dialogX is null; otherwise the
                // existing instance is reused.
                if (dialogX == null) { dialogX = new GenesisDialog(mainActivity, Gravity.CENTER); }
                dialogX.setContentView(R.layout.dialog_new_version);

                TextView tvTitle = dialogX.findViewById(R.id.title);
                TextView imgMsg = dialogX.findViewById(R.id.message);
                ImageView img = dialogX.findViewById(R.id.imgMain);

                View btnCloseInc = dialogX.findViewById(R.id.btnClose);
                Button btnDwn = dialogX.findViewById(R.id.btn1);
                Button btnOffice = dialogX.findViewById(R.id.btn2);
                Button btnsave = dialogX.findViewById(R.id.btnInfo);
                Button btnIgnore = dialogX.findViewById(R.id.btnIgnore);

                btnCloseInc.setOnClickListener(this::closeVersionDialog);

                btnOffice.setText("Google");

                btnDwn.setText("Manual");
                btnsave.setText("What's New?");

                btnIgnore.setText("Ignore");

                if (!notesHtml.toString().isEmpty()) {btnsave.setVisibility(View.VISIBLE);}
                else {btnsave.setVisibility(View.GONE);}

                btnOffice.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(contextActivity, R.drawable.google_play_style_svgrepo_com), null, null);
                btnDwn.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(contextActivity, R.drawable.download_accent), null, null);

                img.setImageDrawable(Utils.getDrawable(contextActivity, R.drawable.doc_versions_accent));
                img.setOnClickListener(view -> openDownloadFolderAction(mainActivity, view));

                btnDwn.setVisibility(View.VISIBLE);

                if (!googleUrl.isEmpty()) {btnOffice.setVisibility(View.VISIBLE);}
                else {btnOffice.setVisibility(View.GONE);}

                btnOffice.setOnClickListener(view -> openUpdateLinkAction(googleUrl, launcher, listener, view));

                btnDwn.setOnClickListener(view -> startDownloadAction(mainActivity, newVersion, url, launcher, listener, view));
                // A long press starts the download with the first argument true; returning true
                // consumes the event so the normal click handler does not run as well.
                btnDwn.setOnLongClickListener(view3 -> {
                    try{
                        dialogX.dismiss();
                        GENESIS.DownloadApp(true, mainActivity, newVersion, url, launcher);
                    }catch (Throwable throwable){ listener.onError(throwable);}
                    return true;
                });

                btnIgnore.setOnClickListener(view -> dismissAndMarkSeenAction(db, listener, view));

                btnsave.setOnClickListener(view -> markNotesReadAndInfoAction(deploymentNotes, db, notesHtml, listener, view));

                imgMsg.setText(Utils.fromHtml( message ));
                tvTitle.setText(Utils.fromHtml(contextActivity.getResources().getString(R.string.app_name)));

                if (Utils.isContextActive(dialogX.getContext())){
                    // The dismiss listener is attached only when the dialog is actually shown,
                    // just before show.
                    dialogX.setOnDismissListener(dialogInterface -> notifyVersionClosed(listener, dialogInterface));
                    dialogX.show();
                }
            } catch (Throwable throwable){ listener.onError(throwable);}
        });
    }

    /**
     * Loads this branch's devices on the io scheduler and builds the broadcast dialog on the main
     * thread; a load failure is shown as a toast.
     */
    public void BroadcastMessage(boolean directInput,hubDB db, Context context) {
        if (context == null || contextActivity == null) {return;}

        new ObservableFromCallable(() -> buildDeviceList(db))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(devices -> buildBroadcastDialog(context, directInput, (List<vcAPPDevice>) devices), throwable -> toastError(context, (Throwable) throwable));
    }
    /**
     * With a non-empty ONLY_TO no devices are looked up: the list is empty, the spinner is hidden,
     * and sending goes straight to ONLY_TO.
     */
    public void BroadcastMessage(boolean directInput,String ONLY_TO, hubDB db, Context context) {
        if (context == null || contextActivity == null) {return;}

        new ObservableFromCallable(() -> findBroadcastTargets(ONLY_TO, db))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(devices -> buildTargetedBroadcastDialog(context, ONLY_TO, directInput, (List<vcAPPDevice>) devices), throwable -> toastError(context, (Throwable) throwable));
    }

    /**
     * Puts an "All My Devices" entry with an empty token at index 0, so the default selection
     * sends to the shop code. Without a profile the list holds only that entry. The list from
     * searchAPPDevice must accept add(0, ...).
     */
    private static List buildDeviceList(hubDB db) {
        List<vcAPPDevice> devices = new ArrayList<>();

        if (GENESIS.CurrentProfile != null) {
            devices = db.searchAPPDevice(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "",0,0);
        }

        devices.add(0, new vcAPPDevice("", "All My Devices"));
        return devices;
    }

    /**
     * Fills dialogX with the compose layout and a device spinner; the dismiss listener is cleared
     * so that earlier dialogX content cannot fire its callback.
     */
    private void buildBroadcastDialog(Context context, boolean directInput, List<vcAPPDevice> devices) {
        try{
            String info = "Broadcasting message to connected devices.<br/>";
            if (GENESIS.CurrentProfile != null) {info += "Shop Code: <b>"+GENESIS.CurrentProfile.S2SCODE+"</b>";}

            if (dialogX == null) {dialogX = new GenesisDialog(context, Gravity.CENTER);}

            dialogX.setContentView(R.layout.dlg_broadcast_message);
            TextView title = dialogX.findViewById(R.id.title);
            TextView message = dialogX.findViewById(R.id.message);
            NoImeEditText txtMessage = dialogX.findViewById(R.id.txtMessage);
            View btnClose = dialogX.findViewById(R.id.btnClose);
            Button btnOther = dialogX.findViewById(R.id.button);
            Spinner spTarget = dialogX.findViewById(R.id.spTarget);
            spTarget.setAdapter(new spAppDeviceAdapter(contextActivity, R.layout.combo_item, R.id.txtTitle, devices));

            btnClose.setOnClickListener(this::closeBroadcastDialog);
            dialogX.setOnDismissListener(null);
            // Without direct input, tapping the field opens the app keyboard, which sends once it
            // finishes. With direct input the field becomes a normal focusable text field with the
            // system soft keyboard.
            if(!directInput) {
                txtMessage.setOnClickListener(view -> openKeyboardMessage(context, txtMessage, btnOther, view));
            }else{
                txtMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                txtMessage.setFocusableInTouchMode(true);
                txtMessage.setFocusable(true);

                txtMessage.setShowSoftInputOnFocus(true);
            }
            btnOther.setOnClickListener(view -> sendBroadcastToAll(spTarget, txtMessage, context, view));
            message.setText(Utils.fromHtml(info));
            title.setText(Utils.fromHtml("Broadcast Message"));

            if(Utils.isContextActive(dialogX.getContext())){ dialogX.show();}

        }catch (Throwable throwable){
            throwable.fillInStackTrace();
            Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as buildBroadcastDialog, except that a preset target hides the device picker and is
     * always the destination.
     */
    private void buildTargetedBroadcastDialog(Context context, String target, boolean directInput, List<vcAPPDevice> devices) {
        try{
            String info = "Broadcasting message to connected devices.<br/>";
            if (GENESIS.CurrentProfile != null) {info += "Shop Code: <b>"+GENESIS.CurrentProfile.S2SCODE+"</b>";}

            if (dialogX == null) {dialogX = new GenesisDialog(context, Gravity.CENTER);}

            dialogX.setContentView(R.layout.dlg_broadcast_message);
            TextView title = dialogX.findViewById(R.id.title);
            TextView message = dialogX.findViewById(R.id.message);
            NoImeEditText txtMessage = dialogX.findViewById(R.id.txtMessage);
            View btnClose = dialogX.findViewById(R.id.btnClose);
            Button btnOther = dialogX.findViewById(R.id.button);
            Spinner spTarget = dialogX.findViewById(R.id.spTarget);

            View vwTarget = dialogX.findViewById(R.id.vwTarget);

            // The spinner gets an adapter only when there is no preset target; otherwise its row
            // is hidden.
            if(target.isEmpty()){
                spTarget.setAdapter(new spAppDeviceAdapter(contextActivity, R.layout.combo_item, R.id.txtTitle, devices));
                vwTarget.setVisibility(View.VISIBLE);
            }else{
                vwTarget.setVisibility(View.GONE);
            }

            btnClose.setOnClickListener(this::closeBroadcastDialogAlt);
            dialogX.setOnDismissListener(null);
            if(!directInput) {
                txtMessage.setOnClickListener(view -> openKeyboardMessageAlt(context, txtMessage, btnOther, view));
            }else{
                txtMessage.setInputType(InputType.TYPE_CLASS_TEXT);
                txtMessage.setFocusableInTouchMode(true);
                txtMessage.setFocusable(true);

                txtMessage.setShowSoftInputOnFocus(true);
            }

            btnOther.setOnClickListener(view -> sendToSelectedTarget(target, spTarget, txtMessage, context, view));
            message.setText(Utils.fromHtml(info));
            title.setText(Utils.fromHtml("Broadcast Message"));

            if(Utils.isContextActive(dialogX.getContext())){ dialogX.show();}

        }catch (Throwable throwable){
            throwable.fillInStackTrace();
            Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns an empty list at once when a target is preset; otherwise it returns the same list as
     * buildDeviceList.
     */
    private static List findBroadcastTargets(String target, hubDB db) {
        List<vcAPPDevice> devices = new ArrayList<>();

        if (!target.isEmpty()) { return devices; }

        if (GENESIS.CurrentProfile != null) {
            devices = db.searchAPPDevice(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "", 0, 0);
        }
        devices.add(0, new vcAPPDevice("", "All My Devices"));

        return devices;
    }

    /**
     * Builds the diary text off the main thread because it can read account masters from the
     * database, then shows it in dialog_success; errors are shown as a toast. Null diary or
     * activity does nothing.
     */
    public void OpenDiary(SYSDIARY diary, accountDB db, DialogListenerCallback listener) {
        if (contextActivity == null) {return;}
        if (diary == null){return;}

        new ObservableFromCallable(() -> buildDiaryText( diary , db))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(text -> showDiarySuccessBody(diary, listener, (String) text), throwable -> showDiaryErrorBody((Throwable) throwable));
    }
    /**
     * Builds HTML lines only for the fields that are non-empty (each must be non-null), then adds
     * the notepad as a closing paragraph. The account line depends on MODCODE: "DEB" looks up a
     * customer and "CRD" a supplier using today's date from APFormat as an int, and a missing
     * master shows the raw account code.
     */
    public static String buildDiaryText(SYSDIARY diary, accountDB db) {
        StringBuilder s = new StringBuilder();

        if (!diary.DUEDATE.isEmpty()) {s.append("Due Date: <b>").append(diary.DUEDATE).append("</b><br/>");}
        if (!diary.ACCOUNT.isEmpty()) {
            int date = Utils.String2Int(GENESIS.APFormat.format(new Date()));
            switch (diary.MODCODE) {
                case "DEB": {
                    DEBMaster mx = db.getDEBMaster(diary.CO, diary.BRANCH, diary.ACCOUNT, date, "");
                    // For example, MODCODE "DEB" with no master found gives "Customer: <b>" plus
                    // the account code.
                    s.append("Customer: <b>").append(mx != null ? mx.Name : diary.ACCOUNT).append("</b><br/>");
                    break;
                }
                case "CRD": {
                    CRDMaster mx = db.getCRDMaster(diary.CO, diary.BRANCH, diary.ACCOUNT, date);
                    s.append("Supplier: <b>").append(mx != null ? mx.Name : diary.ACCOUNT).append("</b><br/>");
                    break;
                }
                default:
                    s.append("Account: <b>").append(diary.ACCOUNT).append("</b><br/>");
                    break;
            }
        }

        if (!diary.MODCODE.isEmpty()) {s.append("Module Code: <b>").append(diary.MODCODE).append("</b><br/>");}

        if (!diary.USERCODE.isEmpty()) {s.append("Usercode: <b>").append(diary.USERCODE).append("</b><br/>");}

        if (!diary.CREATEDATE.isEmpty()) {s.append("Created Time: <b>").append(diary.CREATEDATE).append(" ").append(diary.CREATETIME).append("</b><br/>");}

        if (!diary.CREATEUSER.isEmpty()) {s.append("Created by: <b>").append(diary.CREATEUSER).append("</b><br/>");}

        return s + ("<p>" + diary.NOTEPAD + "</p><br/>");
    }

    /**
     * Shows the diary in dialog_success with an OK button and a speak button, and with no tone and
     * no countdown.
     */
    private void showDiarySuccessBody(SYSDIARY mx, DialogListenerCallback listener, String message) {
        try{
            if (!SPEECH.IsReady()){SPEECH.ini(contextActivity);}
            if (StatusDialog != null && StatusDialog.isShowing()) {StatusDialog.dismiss();}

            if (dialog_success == null) { dialog_success = new GenesisDialog(contextActivity, Gravity.CENTER); }
            dialog_success.setContentView(R.layout.dialog_icon_button1);

            TextView tvTitle = dialog_success.findViewById(R.id.title);
            TextView tvMessage = dialog_success.findViewById(R.id.message);
            ImageView tvIcon = dialog_success.findViewById(R.id.imgMain);

            View btnClose = dialog_success.findViewById(R.id.btnClose);
            Button btn1 = dialog_success.findViewById(R.id.btnYes);
            View btnSpeak = dialog_success.findViewById(R.id.btnSpeak);

            btnClose.setOnClickListener(this::closeDiarySuccess);
            // Removes the show listener left by a generic dialog so that its tone and countdown do
            // not run for the diary.
            dialog_success.setOnShowListener(null);
            // A countdown still running from an earlier generic dialog would otherwise dismiss
            // this diary when it finishes.
            if (activeTimer != null) {
                activeTimer.cancel();
                activeTimer = null;
            }

            btn1.setText("[Ok]");
            tvIcon.setImageDrawable(Utils.getDrawable(contextActivity, R.drawable.authorisation));
            btn1.setOnClickListener(this::closeDiarySuccess);

            tvMessage.setText(Utils.fromHtml( message ));
            tvTitle.setText(Utils.fromHtml( mx.TITLE ));

            // The speak button reads the full HTML text built for the diary.
            btnSpeak.setOnClickListener(view -> speakDiaryNotesBody(message, view));

            if (Utils.isContextActive(dialog_success.getContext())){
                // Every dismissal of the diary, by close or OK, reaches listener.onClose.
                dialog_success.setOnDismissListener(dialogInterface -> notifyDiaryClosed(listener, dialogInterface));
                dialog_success.show();
            }

        } catch (Throwable throwable){
            Toast.makeText(contextActivity, throwable.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private static void notifyDiaryClosed(DialogListenerCallback listener, DialogInterface dialogInterface) {
        try{listener.onClose();}catch (Throwable throwable){throwable.fillInStackTrace();}
    }
    private void speakDiaryNotesBody(String message, View view) {
        SPEECH.StartSpeak(message);
    }
    public static void speakGenericMessage(DialogUtils dialogUtils, String alernateMessage, String defaultMessage, View view) {
        dialogUtils.speakGenericBody(alernateMessage, defaultMessage, view);
    }
    /**
     * A null alternate text falls back to the default; an empty alternate is still spoken as
     * given.
     */
    private void speakGenericBody(String alernateMessage,String defaultMessage, View view) {
        SPEECH.StartSpeak( (alernateMessage == null ?defaultMessage:alernateMessage));
    }
    private void showDiaryErrorBody(Throwable throwable) {
        Toast.makeText(contextActivity, throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Posts the payment-error dialog to the main thread; it returns without posting when the
     * activity is null or finishing.
     */
    public void PaymentErrorDialog(String message, hubDB db, PayDialogListenerCallback listener) {
        if (contextActivity == null || contextActivity.isFinishing()){return;}
        mainHandler.post(() -> showPaymentErrorBody(listener, db, message));
    }

    /**
     * Two-button dialog: Cancel dismisses and calls onClose, and Bypass runs the access check. The
     * close button only dismisses, because no dismiss listener is set here. The error tone plays
     * on show.
     */
    private void showPaymentErrorBody(PayDialogListenerCallback callBack, hubDB db, String message) {
        try{
            if (!SPEECH.IsReady()){SPEECH.ini(contextActivity);}
            if (StatusDialog != null && StatusDialog.isShowing()) {StatusDialog.dismiss();}

            if (dialog_pay_error == null) {dialog_pay_error = new GenesisDialog(contextActivity, Gravity.CENTER);}
            dialog_pay_error.setContentView(R.layout.dialog_icon_button2);

            TextView tvTitle = dialog_pay_error.findViewById(R.id.title);
            TextView tvMessage = dialog_pay_error.findViewById(R.id.message);
            ImageView tvIcon = dialog_pay_error.findViewById(R.id.imgMain);

            View btnClose = dialog_pay_error.findViewById(R.id.btnClose);
            Button btn1 = dialog_pay_error.findViewById(R.id.btn1);
            Button btn2 = dialog_pay_error.findViewById(R.id.btn2);

            btnClose.setOnClickListener(this::closePaymentErrorDialog);

            btn1.setText("Cancel");
            btn2.setText("Bypass");

            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);

            btn1.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(contextActivity, R.drawable.cloud_error_32), null, null);
            btn2.setCompoundDrawablesWithIntrinsicBounds(null, Utils.getDrawable(contextActivity, R.drawable.safe_ok32), null, null);

            tvIcon.setImageDrawable(Utils.getDrawable(contextActivity, R.drawable.tv_error96));

            btn1.setOnClickListener(view -> dismissPayAndCloseBody(callBack, view));
            btn2.setOnClickListener(view -> bypassPaymentVerificationBody(db, callBack, view));

            // The diagnostic footer from getMsgExtras is appended to the message.
            tvMessage.setText(Utils.fromHtml( message +getMsgExtras() ));
            tvTitle.setText(Utils.fromHtml( contextActivity.getResources().getString(R.string.app_name) ));

            dialog_pay_error.setOnShowListener(this::playErrorSoundOnShowBody);

            if (Utils.isContextActive(dialog_pay_error.getContext())){ dialog_pay_error.show(); }

        } catch (Throwable throwable){
            Log.e(TAG, "Error in PaymentErrorDialog", throwable);
            if (callBack != null) {
                callBack.onError(throwable);
            }
        }
    }

    /**
     * Show listener of the generic dialog. It plays the tone when one was given and setting 916 is
     * "Y". When orInfo is set and setting 71 gives a positive number of seconds, it shows a
     * per-second countdown under the message and dismisses dialog_success at the end. For example,
     * "10" starts a 10000 ms timer whose ticks show "9 seconds remaining" and so on.
     */
    private void timedMessageOnShow(int toneResource,boolean orInfo, TextView tvExplain,String msg,DialogInterface dialogInterface) {
        if(toneResource != 0){
            if(Utils.Number_Map_String( GENESIS.SYSTEM_SETTINGS, 916 ).equalsIgnoreCase("Y")){ PlaySound( toneResource );}
        }

        long timeout = Utils.String2Int(Utils.Number_Map_String( GENESIS.SYSTEM_SETTINGS, 71 ));

        if(orInfo){
            if(timeout>0){
                // Cancel existing timer before starting a new one
                if (activeTimer != null) {
                    // The old timer is cancelled but not cleared, because the assignment below
                    // replaces it.
                    activeTimer.cancel();
                }
                // Count down the configured timeout (1000ms intervals)
                activeTimer = new CountDownTimer(timeout * 1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        try {
                            // Check if the Activity context is still valid
                            Activity activity = contextActivity;
                            // A tick cancels the timer once the dialog is gone or hidden; cancel()
                            // also prevents onFinish from dismissing a later dialog.
                            if ((activity == null ||activity.isFinishing()) || dialog_success == null || !dialog_success.isShowing()) {
                                cancel();
                                return;
                            }

                            long secondsLeft = millisUntilFinished / 1000;

                            // Update the UI
                            tvExplain.setText(Utils.fromHtml(msg + "<br/><br/><small><i><b>" + (secondsLeft) + " seconds</b> remaining</i></small>"));
                        } catch (Throwable throwable) {
                            Log.e(TAG, "Error in timer tick", throwable);
                        }
                    }

                    public void onFinish() {
                        try {
                            // Safe dismiss
                            if (dialog_success != null && dialog_success.isShowing()) {
                                // Dismissing here runs notifyGenericClosed, so an auto-closed
                                // dialog still reports onClose.
                                dialog_success.dismiss();
                            }
                        } catch (Throwable throwable) {
                            Log.e(TAG, "Error dismissing dialog on timeout", throwable);
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Stops the countdown so that it does not dismiss the next content of dialog_success, then
     * reports onClose; exceptions from the listener are logged.
     */
    private void notifyGenericClosed(DialogListenerCallback listener, DialogInterface dialogInterface) {
        if (activeTimer != null) {
            activeTimer.cancel();
            activeTimer = null;
        }
        if (listener != null) {
            try {
                listener.onClose();
            } catch (Throwable throwable) {
                Log.e(TAG, "Error in callback onClose", throwable);
            }
        }
    }

    /**
     * Shared builder for the info, error, success and warning dialogs, which all reuse
     * dialog_success. The dismiss and show listeners are replaced on every call, so if a dialog is
     * still open, the earlier caller's onClose will not run when the new content later closes.
     */
    private void showGenericDialog(String title, String message, String speakMessage, int iconResId, int sound, boolean orImage, boolean orInfo, DialogListenerCallback listener) {
        Activity activity = contextActivity;
        if (activity == null || activity.isFinishing()) {return;}

        mainHandler.post(() -> {
            try {
                if (!SPEECH.IsReady()) {SPEECH.ini(activity);}
                if (StatusDialog != null && StatusDialog.isShowing()) { StatusDialog.dismiss(); }
                if (dialog_success == null) { dialog_success = new GenesisDialog(activity, Gravity.CENTER); }

                dialog_success.setContentView(R.layout.dialog_icon_button1);

                TextView tvTitle = dialog_success.findViewById(R.id.title);
                TextView tvMessage = dialog_success.findViewById(R.id.message);
                ImageView tvIcon = dialog_success.findViewById(R.id.imgMain);
                View btnClose = dialog_success.findViewById(R.id.btnClose);
                Button btn1 = dialog_success.findViewById(R.id.btnYes);
                View btnSpeak = dialog_success.findViewById(R.id.btnSpeak);

                btnClose.setOnClickListener(this::closeGenericDialog);
                btn1.setText("[Ok]");
                btn1.setOnClickListener(this::closeGenericDialog);

                // The icon is shown only when orImage is true and an icon id is given.
                if (orImage && iconResId != 0) {
                    tvIcon.setImageDrawable(Utils.getDrawable(activity, iconResId));
                    tvIcon.setVisibility(View.VISIBLE);
                } else {
                    tvIcon.setVisibility(View.GONE);
                }

                // The footer is added only to the displayed text; the speak button reads
                // speakMessage, or message when speakMessage is null, without the footer.
                final String msg = message + getMsgExtras();
                tvMessage.setText(Utils.fromHtml(msg));
                tvTitle.setText(Utils.fromHtml(title));

                btnSpeak.setOnClickListener(view -> speakGenericBody(speakMessage, message, view));

                dialog_success.setOnDismissListener(dialogInterface -> notifyGenericClosed(listener, dialogInterface));
                dialog_success.setOnShowListener(dialogInterface -> timedMessageOnShow(sound, orInfo, tvMessage, msg, dialogInterface));

                if (Utils.isContextActive(dialog_success.getContext())) {
                    // Calling show on a dialog that is already visible does not fire the show
                    // listener again, so the old countdown is stopped and the tone and countdown
                    // are started here directly.
                    if (dialog_success.isShowing()) {
                        if (activeTimer != null) {
                            activeTimer.cancel();
                            activeTimer = null;
                        }
                        timedMessageOnShow(sound, orInfo, tvMessage, msg, dialog_success);
                    }
                    dialog_success.show();
                }

            } catch (Throwable throwable) {
                Log.e(TAG, "Error showing generic dialog", throwable);
                if (listener != null) { listener.onError(throwable); }
            }
        });
    }

    /**
     * Dismisses only; no callback runs, because the payment dialog has no dismiss listener.
     */
    private void closePaymentErrorDialog(View view) {
        dialog_pay_error.dismiss();
    }
    private void resetStatusBody(View view) {
        StatusView(false, "");
    }
    private void resetFullStatusBody(View view) {
        StatusFullView(false, "");
    }

    /**
     * Closes the payment dialog, then reports onClose when a listener was supplied.
     */
    private void dismissPayAndCloseBody(PayDialogListenerCallback listener, View view) {
        dialog_pay_error.dismiss();
        if(listener != null){listener.onClose();}
    }

    public static void bypassPaymentVerification(DialogUtils dialogUtils, hubDB db, PayDialogListenerCallback listener, View view) {
        dialogUtils.bypassPaymentVerificationBody(db, listener, view);
    }
    /**
     * Entry 10 of the access maps decides: "Y" in the user or supervisor map bypasses at once. "S"
     * in the user map asks for supervisor sign-in, and the bypass happens only if the sign-in
     * returns "0" and the supervisor map then holds "Y". Any other case shows an access error.
     */
    private void bypassPaymentVerificationBody(hubDB db, PayDialogListenerCallback listener, View view) {
        if (Utils.Number_Map_String(GENESIS.USER_APP_Access,10).equalsIgnoreCase("Y")
                || Utils.Number_Map_String(GENESIS.SUPERVISOR_APP_Access,10).equalsIgnoreCase("Y")) {
            dialog_pay_error.dismiss();
            if(listener != null){listener.onBypass("");}
        }
        else if (Utils.Number_Map_String(GENESIS.USER_APP_Access,10).equalsIgnoreCase("S")) { //Supervisor sign in is required
            GENESIS.SupervisorSignIn(contextActivity, db, "", "APP", 10, null, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> params) {
                    if (Utils.Number_Map_String(params,0).equalsIgnoreCase("0")) {
                        // A sign-in that succeeds without supervisor access "Y" closes nothing and
                        // shows no message.
                        if (Utils.Number_Map_String(GENESIS.SUPERVISOR_APP_Access,10).equalsIgnoreCase("Y")) {
                            dialog_pay_error.dismiss();
                            if(listener != null){listener.onBypass("");}
                        }
                    }else {
                        ErrorDialog("[Supervisor]::" + Utils.Number_Map_String(params, 1) );
                    }
                }

                @Override
                public void onActionError(Throwable throwable) {
                    if(listener != null){listener.onError(throwable);}
                }
            });
        }else{
            ErrorDialog("You Don't Have Access Rights For <b>Bypass Payment Verification</b>"
                    +"<br/><h2>Access Error</h2>Module: <strong>"+ "APP"+"</strong><br/>Number: <strong>"+10+"</strong>");
        }
    }

    /**
     * Resolves the error tone by the same rules as errorSoundId, but only when setting 916 is "Y".
     */
    private void playErrorSoundOnShowBody(DialogInterface dialogInterface) {
        if(Utils.Number_Map_String( GENESIS.SYSTEM_SETTINGS, 916 ).equalsIgnoreCase("Y")){
            int resId = 0;
            try {
                String tone = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 977);
                if (tone.isEmpty()) {tone = "error_tone";}
                resId = contextActivity.getResources().getIdentifier(tone, "raw", contextActivity.getPackageName());
                if (resId <= 0) {resId = R.raw.error_tone;}
            } catch (Throwable err){
                Log.e("SOUND_ERROR", err.getMessage());
            }
            PlaySound(resId);
        }
    }

    /**
     * Status 0 means the load succeeded; only then is the sample id cached and played through the
     * current soundPool field. A failed load is not cached, so the next PlaySound tries to load it
     * again.
     */
    private void playLoadedSoundBody(int rawId, SoundPool soundPool, int soundId, int status) {
        if (status == 0) {
            soundMap.put(rawId, soundId);
            this.soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
        }
    }
}
