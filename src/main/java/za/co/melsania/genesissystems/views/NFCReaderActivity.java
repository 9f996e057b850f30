/*
 * Reads NFC tags while the activity is in the foreground, shows a cloud icon for network and
 * server status in the header, and can mirror a welcome title on a second display. onCreate reads
 * system settings, sets up the second display and header, gets the NFC adapter and handles the
 * launch intent. onResume turns on foreground dispatch, so each tag comes back through onNewIntent
 * to processNfcIntent. The tag is then read on a single background thread by handleTag, which
 * picks NDEF, MIFARE Classic, IsoDep or plain tag id, and posts any toast back to the UI thread.
 * onPause undoes dispatch and the network receiver, and each exit goes through Out, which returns
 * Status "9".
 */
package za.co.melsania.genesissystems.views;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedDispatcher;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import androidx.appcompat.app.AppCompatActivity;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.NFCUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.views.ui.secondarydisplay.SubDisplayActivity;

public class NFCReaderActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and used as the Context by connectionStatus and NetStatus.
     */
    Activity curActivity;
    /**
     * Null on devices without NFC; loadMain_Controls closes the activity in that case, and onPause
     * and onResume then skip NFC calls.
     */
    NfcAdapter mAdapter;
    PendingIntent mPendingIntent;

    private ImageView imgLogo;
    /**
     * One worker thread, so tags are read one at a time in arrival order and blocking IsoDep
     * transceive calls stay off the UI thread.
     */
    private final ExecutorService nfcExecutor = Executors.newSingleThreadExecutor();
    private DisplayManager displayManager;
    private DisplayManager.DisplayListener displayListener;
    private SubDisplayActivity presentation;
    /**
     * Overwritten in onCreate from setting 904 before SetupSecondaryDisplay runs; it gates both
     * the display setup and updateDisplays.
     */
    private boolean activate_secondary_screen = true;
    /**
     * Lets onPause unregister only a receiver that RegisterNetworkCheck actually registered, since
     * unregistering an unknown receiver throws.
     */
    private boolean networkReceiverRegistered = false;
    private final BroadcastReceiver networkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent == null || intent.getAction() == null)
                    return;

                // Matches the action given to the IntentFilter in RegisterNetworkCheck, ignoring
                // case.
                if (intent.getAction().equalsIgnoreCase("network_status")) {
                    boolean serverInter = intent.getBooleanExtra("server_reachable", false);
                    boolean networkInter = intent.getBooleanExtra("connected", false);

                    // Missing extras default to false, giving the error icon. For example,
                    // connected=true with server_reachable=false gives cloud_32, and both true
                    // gives cloud_ok_32.
                    Drawable drawable = context.getDrawable(R.drawable.cloud_error_32);
                    if (networkInter) {
                        if (serverInter) {
                            drawable = context.getDrawable(R.drawable.cloud_ok_32);
                        } else {
                            drawable = context.getDrawable(R.drawable.cloud_32);
                        }
                    }
                    imgLogo.setImageDrawable(drawable);
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
    };

    /**
     * Runs on every onResume, so if the user comes back from Settings with NFC still off, the
     * dialog shows again. It can't be dismissed by tapping outside: Cancel leaves through Out.
     */
    private void checkNfcEnabled() {
        if (mAdapter != null && !mAdapter.isEnabled()) {
            new android.app.AlertDialog.Builder(this)
                    .setTitle("NFC Disabled")
                    .setMessage("NFC is required. Please enable NFC in Settings.")
                    .setPositiveButton("Open Settings",
                            this::openNfcSettings)
                    .setNegativeButton("Cancel",
                            this::cancelNfcCheck)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Returns 0 when there is no network, 1 when there is a network but GENESIS.connection is null
     * or not online, 2 when online, and -1 on any exception. NetStatus shows the error icon for
     * both 0 and -1.
     */
    private Integer connectionStatus() {
        try {
            if (!Utils.isNetworkConnected(curActivity)) {
                return 0;
            }
            if (GENESIS.connection != null) {
                if (GENESIS.connection.IsOnline()) {
                    return 2;
                }
            }
            return 1;
        } catch (Exception e) {
            e.fillInStackTrace();
            return -1;
        }
    }

    private void openNfcSettings(android.content.DialogInterface d, int i) {
        startActivity(new android.content.Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
    }

    private void cancelNfcCheck(android.content.DialogInterface d, int i) {
        Out();
    }

    public void onPowerClicked(android.view.View v) {
        Out();
    }

    /**
     * Runs on nfcExecutor. Checks go in the order NDEF, MIFARE Classic, then IsoDep, so a tag with
     * several technologies is read only by the first match. Toasts are posted with runOnUiThread
     * because this is not the UI thread.
     */
    private void handleTag(Tag tag) {
        if (NFCUtils.isNdefCompatible(tag)) {
            readNdefTag(tag);
            return;
        }

        if (NFCUtils.isMifareClassicCompatible(tag)) {
            readMifareTag(tag);
            return;
        }

        if (NFCUtils.isIsoDepCompatible(tag)) {
            readIsoDepTag(tag);
            return;
        }

        // Fallback for any tag none of the three checks accept: only its id is shown.
        String tagId = NFCUtils.readTagId(tag);
        Log.d("POS-APP", "NFC tag id only: " + tagId);
        runOnUiThread(() -> showTagId(tagId));
    }

    private void showTagId(String tagId) {
        Toast.makeText(this, "Tag ID: " + tagId, Toast.LENGTH_SHORT).show();
    }

    private void showIsoDepError() {
        Toast.makeText(this, "Couldn't read the NFC tag. Please try again.",
                Toast.LENGTH_SHORT).show();
    }

    private void showNdefData(String data) {
        Toast.makeText(this, data, Toast.LENGTH_LONG).show();
    }

    private void showNdefEmpty(String tagId) {
        Toast.makeText(this, "No NDEF data. Tag ID: " + tagId,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Ignores any intent whose action is not one of the three NFC discovery actions. For example,
     * the launcher intent passed from loadMain_Controls does nothing. Logging runs on the calling
     * thread; the tag read itself is handed to the executor.
     */
    private void processNfcIntent(android.content.Intent intent) {
        String action = intent.getAction();

        if (android.nfc.NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) ||
                android.nfc.NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) ||
                android.nfc.NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {

            Tag tag = intent.getParcelableExtra(android.nfc.NfcAdapter.EXTRA_TAG);

            // A discovery action without an EXTRA_TAG parcel is dropped silently.
            if (tag == null) {
                return;
            }

            String tagId = NFCUtils.readTagId(tag);
            String[] techList = tag.getTechList();
            String type = NFCUtils.determineTagType(techList);

            Log.d("POS-APP", "NFC tag detected | action: " + action);
            Log.d("POS-APP", "NFC tag id: " + tagId);
            Log.d("POS-APP", "NFC tag type: " + type);

            nfcExecutor.execute(() -> handleTag(tag));
        }
    }

    private void readIsoDepTag(Tag tag) {
        // try-with-resources closes the IsoDep connection on every path, including the early
        // return after a failed select.
        try (IsoDep isoDep = IsoDep.get(tag)) {
            isoDep.connect();
            // Sets the transceive timeout to 5000 ms.
            isoDep.setTimeout(5000);

            // The read is sent only if the select reply passes NFCUtils.isIsoDepSuccess; otherwise
            // the method logs and returns with no toast.
            byte[] selectResponse = isoDep.transceive(NFCUtils.buildSelectApdu("01"));

            if (!NFCUtils.isIsoDepSuccess(selectResponse)) {
                Log.d("POS-APP", "NFC IsoDep: select failed");
                return;
            }

            byte[] readResponse = isoDep.transceive(NFCUtils.buildReadApdu(0x00, 0x10));
            String result = NFCUtils.parseIsoDepResponse(readResponse);

            // A successful IsoDep read is only logged, not shown. Only an IOException produces the
            // error toast.
            Log.d("POS-APP", "NFC IsoDep data: " + result);
        } catch (java.io.IOException e) {
            Log.d("POS-APP", "NFC IsoDep read error: " + e.getMessage());
            runOnUiThread(this::showIsoDepError);
        }
    }

    /**
     * The MIFARE result is only logged; the user sees nothing for this path either way.
     */
    private void readMifareTag(Tag tag) {
        String result = NFCUtils.readMifareClassic(tag);

        if (result != null && !result.isEmpty()) {
            Log.d("POS-APP", "NFC MIFARE data: " + result);
        } else {
            Log.d("POS-APP", "NFC MIFARE: no data read");
        }
    }

    /**
     * A non-empty NDEF result is shown as a long toast. A null or empty result falls through to a
     * short toast with the tag id.
     */
    private void readNdefTag(Tag tag) {
        String result = NFCUtils.readNdefTag(tag);

        if (result != null && !result.isEmpty()) {
            Log.d("POS-APP", "NFC NDEF data: " + result);
            runOnUiThread(() -> showNdefData(result));
            return;
        }

        String tagId = NFCUtils.readTagId(tag);
        Log.d("POS-APP", "NFC NDEF tag empty, tag id: " + tagId);
        runOnUiThread(() -> showNdefEmpty(tagId));
    }

    /**
     * Called by the display listener on every add, remove or change. It only refreshes an existing
     * presentation and never creates or dismisses one. Any exception is swallowed.
     */
    private void updateDisplays() {
        try {
            if (activate_secondary_screen) {
                if (presentation != null) {
                    // For example, Name "Main" and S2SCODE "A1" give "Welcome To Main<br/>Shop
                    // Code: <b>A1</b>", which is rendered through Utils.fromHtml. Without a
                    // profile the title is just "Welcome".
                    String title = GENESIS.CurrentProfile != null ?
                            "Welcome To " + GENESIS.CurrentProfile.Name + "<br/>Shop Code: <b>" + GENESIS.CurrentProfile.S2SCODE + "</b>" : "Welcome";
                    presentation.updateTitle(Utils.fromHtml(title));
                    // The image URL is pushed only when setting 905 is "Y".
                    if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 905).equalsIgnoreCase("Y"))
                        presentation.updateImageUrl(GENESIS.Full_IMAGE_URL_360);
                    presentation.show();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Dismisses the presentation, then removes the display listener. Each step has its own try, so
     * a failure in the first doesn't skip the second. The presentation field is left set.
     */
    public void CloseSecondaryDisplay() {
        try {
            if (presentation != null)
                presentation.dismiss();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }

        try {
            if (displayManager != null)
                displayManager.unregisterDisplayListener(displayListener);
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Does nothing until loadHeader_Controls has assigned imgLogo, which is why that method calls
     * this last.
     */
    public void NetStatus() {
        if (imgLogo != null) {
            // connectionStatus runs on the io scheduler. imgLogo is updated only in onNext, on the
            // scheduler from AndroidSchedulers.mainThread(). Because onError is empty, the icon is left unchanged if the
            // call fails.
            new ObservableFromCallable(this::connectionStatus).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Integer status) {
                    // Maps 1 to cloud_32 and 2 to cloud_ok_32; 0, -1 and any other value keep the
                    // error icon.
                    Drawable drawable = curActivity.getDrawable(R.drawable.cloud_error_32);
                    switch (status) {
                        case 1:
                            drawable = curActivity.getDrawable(R.drawable.cloud_32);
                            break;

                        case 2:
                            drawable = curActivity.getDrawable(R.drawable.cloud_ok_32);
                            break;
                    }
                    imgLogo.setImageDrawable(drawable);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Every exit (power button, back, the Cancel button in the NFC dialog, no NFC hardware) ends
     * here, so the caller always gets RESULT_OK with Status "9".
     */
    public void Out() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("Status", "9");
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Acts only when setting 70 is "Y". Because it is called from each onResume, it is paired with
     * the unregister and stopService in onPause.
     */
    public void RegisterNetworkCheck() {
        try {
            if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 70)
                    .equalsIgnoreCase("Y")) {
                IntentFilter filter = new IntentFilter("network_status");

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 and above, registerReceiver needs an export flag;
                    // RECEIVER_EXPORTED also accepts this action from other apps.
                    registerReceiver(networkStatusReceiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(networkStatusReceiver, filter);
                }
                // Set only after registration succeeds, so a throw above leaves onPause with
                // nothing to undo.
                networkReceiverRegistered = true;
                startService(new Intent(this, NetworkCheckService.class));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Acts only when more than one display is present, and then takes displays[1] as the external
     * display. The listener is registered with a null Handler, so its callbacks come on the main
     * looper.
     */
    public void SetupSecondaryDisplay() {
        if (activate_secondary_screen) {
            displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            if (displayManager != null) {
                Display[] displays = displayManager.getDisplays();
                if (displays.length > 1) {
                    // Hook for display changes
                    displayListener = new DisplayManager.DisplayListener() {
                        @Override
                        public void onDisplayAdded(int displayId) {
                            updateDisplays();
                        }

                        @Override
                        public void onDisplayRemoved(int displayId) {
                            updateDisplays();
                        }

                        @Override
                        public void onDisplayChanged(int displayId) {
                            updateDisplays();
                        }
                    };
                    displayManager.registerDisplayListener(displayListener, null);
                    // Set up/update presentation if there's an external display

                    Display externalDisplay = displays[1];
                    // Creates and shows the presentation the first time; an existing one on the
                    // same display id is kept as is.
                    if (presentation == null) {
                        presentation = new SubDisplayActivity(this, externalDisplay);
                        presentation.show();
                    } else {
                        // Only update if the display has changed
                        if (presentation.getDisplay().getDisplayId() != externalDisplay.getDisplayId()) {
                            // If the presentation is on a different display, it is replaced by a
                            // new one on displays[1].
                            presentation.dismiss();
                            presentation = new SubDisplayActivity(this, externalDisplay);
                            presentation.show();
                        }
                    }
                } else {
                    // No external display; clean up if needed
                    if (presentation != null) {
                        // With only one display, any existing presentation is dismissed and
                        // cleared, so updateDisplays will skip it.
                        presentation.dismiss();
                        presentation = null;
                    }
                }
            }
        }
    }

    public void loadHeader_Controls() {
        ImageButton button = findViewById(R.id.btnPower);
        TextView txtTitle = findViewById(R.id.txtHeader);
        txtTitle.setText(Utils.fromHtml("NFC"));
        // Wires the power button to Out; imgLogo must be assigned before NetStatus reads it.
        button.setOnClickListener(this::onPowerClicked);
        imgLogo = findViewById(R.id.imgLogo);
        NetStatus();
    }

    public void loadMain_Controls() {
        mAdapter = NfcAdapter.getDefaultAdapter(this);

        // Without an adapter, the method toasts and leaves through Out, returning before any
        // intent is processed.
        if (mAdapter == null) {
            Toast.makeText(this, "NFC is not supported on this device.", Toast.LENGTH_LONG).show();
            Out();
            return;
        }

        Intent nfcIntent = new Intent(this, getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Mutable so the system can attach the discovered tag to the intent
        mPendingIntent = PendingIntent.getActivity(this, 0, nfcIntent,
                PendingIntent.FLAG_MUTABLE);

        // Handles the intent that started the activity, so a tag that launched it is read as well.
        processNfcIntent(getIntent());
    }

    @Override
    public void onBackPressed() {
        // Routes back presses through Out so the result is set before finishing.
        Out();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfcreader);

        try {
            curActivity = this;
            activate_secondary_screen = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y");
            SetupSecondaryDisplay();
            loadHeader_Controls();
            loadMain_Controls();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and above, back navigation is also sent to Out through the
                // back-invoked dispatcher.
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        this::Out
                );
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    @Override
    public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        processNfcIntent(intent);
    }

    @Override
    public void onDestroy() {
        // Dismisses the presentation and removes the display listener before the activity is torn
        // down.
        CloseSecondaryDisplay();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            // Foreground dispatch is on only between onResume and onPause, so it must be turned
            // off here.
            mAdapter.disableForegroundDispatch(this);
        }
        try {
            if (!networkReceiverRegistered)
                return;
            // The flag is cleared before unregistering, so a failed unregister is not tried again
            // on the next pause.
            networkReceiverRegistered = false;
            unregisterReceiver(networkStatusReceiver);
            stopService(new Intent(NFCReaderActivity.this, NetworkCheckService.class));
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(this, "NFC cleanup error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog check runs first, but dispatch is enabled only when the adapter is present
        // and on.
        checkNfcEnabled();
        try {
            if (mAdapter != null && mAdapter.isEnabled()) {
                Intent intent = new Intent(this, getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Mutable so the system can attach the discovered tag to the intent
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        this, 0, intent, PendingIntent.FLAG_MUTABLE);
                // With null filters and tech lists, every discovered tag goes to this activity
                // while it is in the foreground.
                mAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
            Toast.makeText(this, "NFC reader error: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        RegisterNetworkCheck();
    }
}
