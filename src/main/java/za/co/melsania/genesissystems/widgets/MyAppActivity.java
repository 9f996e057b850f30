/*
 * Base activity that concrete screens extend to get shared scanner, NFC, Bluetooth, messaging and
 * update handling. A subclass first calls Binding or setupBinding, which applies window settings
 * from GENESIS.SYSTEM_SETTINGS, creates the dialog, LCD and update helpers, and starts a location
 * refresh on a single background executor. Scan requests go from the volume keys or ScanBarcode
 * either to the bound Sunmi scanner service or to a camera scanner (a ZXing-style contract or
 * MLKITActivity), and the results of each reach the one ScanListener. onResume and onPause
 * register and release the broadcast receivers and NFC reader mode as a pair. onDestroy shuts the
 * executor down, so no background task can be queued after it.
 */
package za.co.melsania.genesissystems.widgets;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sunmi.scanner.IScanInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import androidx.core.app.ActivityCompat;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.BarcodeScanContract;
import unnamed.BarcodeScanOptions;
import unnamed.BarcodeScanResult;
import androidx.appcompat.app.AppCompatActivity;
import okhttp3.sse.EventSource;
import okhttp3.internal.sse.RealEventSource;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;
import androidx.work.ExistingPeriodicWorkPolicy;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.control.DisplayUtils;
import za.co.melsania.genesissystems.control.LCDUtil;
import za.co.melsania.genesissystems.control.StringUtils;
import za.co.melsania.genesissystems.control.UIUtils;
import za.co.melsania.genesissystems.control.UpdateUtil;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppNote;
import za.co.melsania.genesissystems.services.AdvertWorker;
import za.co.melsania.genesissystems.services.MqttWorker;
import za.co.melsania.genesissystems.services.RabbitMQConsumer;
import za.co.melsania.genesissystems.views.MLKITActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class MyAppActivity extends AppCompatActivity     {

    /**
     * Action of the broadcast the Sunmi scanner app sends after a hardware scan; DATA is the extra
     * that holds the barcode text.
     */
    public static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    public static final String DATA = "data";
    /**
     * Comma-separated default format names a subclass may set; the ZXing path falls back to
     * setting 28 when this is empty, while the ML Kit path passes it on unchanged.
     */
    protected String BARCODE_FORMATS = "";
    public LCDUtil lcd;
    /**
     * These three fields are all set to this in setupBinding and stay null until then, so methods
     * that use them (workers, version check, toasts) need Binding to have run first.
     */
    Context context;
    Activity contextActivity;
    MyAppActivity contextMyActivity;
    private NfcAdapter nfcAdapter;
    public DialogUtils dlg;
    public String new_APPLINK = "";
    public UpdateUtil updateUtil;
    public static final String SSE_TAG = "SSE";
    /**
     * Runs on the main thread and is shared by the SSE close timer and the scanner-bind polling in
     * doScanInterface; clearing all its callbacks in unbindScannerService or onDestroy cancels
     * both.
     */
    public final Handler SSE_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Timeout in milliseconds (120000 is two minutes); SSE_startCloseTimer copies it into
     * SSE_COUNT and uses that as the delay.
     */
    public long SSE_TIMEOUT = 120000;
    public long SSE_COUNT=0;
    public Runnable SSE_TR;
    public GenesisDialog SSE_WINDOW;
    public TextView SSE_WINDOW_Message_timer;
    public EventSource SSE_ES;

    RabbitMQConsumer consumer;
    /**
     * Holds the task passed to requestBluetoothEnable while the system enable prompt is open;
     * processBluetoothResult takes it and clears it.
     */
    private Runnable enableBtRetry;
    /**
     * Optional listener set by concrete activities.
     *
     * <p>Java clients should prefer {@link #setOnScanListener(ScanListener)}.
     */
    private ScanListener scanListener;

    /**
     * Receives Sunmi scanner broadcasts and forwards them to the registered
     * {@link #scanListener} (if any).
     */
    private final BroadcastReceiver brSumniScanner = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any failure is logged and swallowed so a malformed broadcast cannot crash the
            // activity.
            try {
                String action = intent.getAction();
                if (ACTION_DATA_CODE_RECEIVED.equals(action)) {
                    String sScanResult = intent.getStringExtra(DATA);
                    Log.d(TAG, "onReceive: " + sScanResult);
                    if (scanListener != null) {
                        // The broadcast carries no symbology, so an empty type is passed; with no
                        // listener set the scan is dropped.
                        scanListener.onScanCompleted(sScanResult, "");
                    }
                }
            } catch (Throwable E) {
                Log.e("brSumniScanner", E.getMessage());
            }
        }
    };
    /**
     * Non-null only while the Sunmi scanner service is bound; ScanBarcode uses it to pick the
     * hardware scanner over the camera.
     */
    public IScanInterface Sumni_scanInterface;

    //Launchers
    final ActivityResultLauncher ScannerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> processScanActivityResult(result)
    );
    /**
     * Launched by ScanBarcode_zxing with a BarcodeScanOptions; a cancelled scan arrives with null
     * contents.
     */
    private final ActivityResultLauncher barcodeLauncher = registerForActivityResult(
            new BarcodeScanContract(),
            result -> processBarcodeResult(result)
    );
    /**
     * Passed to the APK download and new-version dialog; its result is ignored through
     * onNoopResult.
     */
    public final ActivityResultLauncher update_apk =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onNoopResult(result));
  /**
   * Opens the system Bluetooth enable prompt; the outcome is handled in processBluetoothResult.
   */
  public final ActivityResultLauncher enableBtLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> processBluetoothResult(result)
);
    public static final String TAG = "Scan-Test";
    //END LAUNCHERS

    protected final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Acts only on the "rabbit_trigger" action (compared ignoring case); registered only when
     * setting 89 is "Y".
     */
    private final BroadcastReceiver rabbitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The null check matters because handleRabbitAction reads extras from the intent.
                if (intent != null && "rabbit_trigger".equalsIgnoreCase(intent.getAction())) {
                    handleRabbitAction(intent);
                }
            } catch (Throwable EX) {
                Log.e(TAG, EX.getMessage());
            }
        }
    };

    /**
     * Single callback used by every scan path: Sunmi broadcast, ML Kit activity result and ZXing
     * result.
     */
    public static interface ScanListener {
        /**
         * Called when a barcode is successfully scanned.
         *
         * @param barcode     The scanned barcode value.
         * @param barcodeType The barcode type/symbology (may be empty if unknown).
         */
        void onScanCompleted(String barcode, String barcodeType);
    }

    private final ServiceConnection connSumniScanner = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Marking the device as Sunmi globally keeps the "empty or Y" checks in onResume
                // and iniSunmiScanner passing for later screens.
                GENESIS.IS_SUNMI_DEVICE = "Y";
                // Converts the raw binder into the scanner's AIDL interface; the scan and stop
                // calls go through it.
                Sumni_scanInterface = IScanInterface.Stub.asInterface(service);
                Log.i(TAG, "Scanner Service Connected!");
            } catch (Throwable E) {
                Log.e("connSumniScanner", E.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                Log.e(TAG, "Scanner Service Disconnected!");
                // Clearing the interface makes ScanBarcode fall back to the camera until the
                // service binds again.
                Sumni_scanInterface = null;
            } catch (Throwable e) {
                e.fillInStackTrace();
            }
        }
    };

    public void Binding(boolean hasTitleBar) {
        setupBinding(hasTitleBar);
    }
    /**
     * Same as Binding(true) minus the title bar, i.e. setupBinding(false).
     */
    public void Binding() {
        setupBinding(false);
    }
    /**
     * Consumer setup runs on the executor so the main thread is not held while it connects or
     * reports the device.
     */
    public void registerRabbitMQ() {
        executor.execute(() -> {
            registerRabbitConsumer();
        });
    }
    public void IniAdvertService() {
        try {
            // Setting 951 gates the advert worker; anything other than "Y" leaves it unscheduled.
            // setupBinding cancels this worker, so this must be called after Binding to schedule
            // it again.
            String sValue = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 951);
            if (!sValue.equalsIgnoreCase("Y"))
                return;
            executor.execute(() -> {
                restartAdvertWorker();
            });
        } catch (Throwable E) {
            Log.e(TAG, E.getMessage());
        }
    }
    /**
     * The worker start runs on the executor; parentClass is stored globally for notifications by
     * startMqttWorker.
     */
    public void IniMQTT(Class<?> parentClass) {
        try {
            executor.execute(() -> {
                startMqttWorker(parentClass);

            });
        } catch (Throwable E) {
            Log.e(TAG, E.getMessage());
        }
    }

    /**
     * Cancels earlier MQTT work by the app-specific name, both as tag and as unique work, then
     * enqueues one new MqttWorker run. The parent class is then stored in GENESIS and handed to
     * the running MQTT service only when that service has none yet, so an existing parent class is
     * kept.
     */
    private void startMqttWorker(Class<?> parentClass) {
        try {
            // The name is the current app id plus "_MQTTWorker", e.g. app id "A1" gives
            // "A1_MQTTWorker".
            String UniqueWorkName = GENESIS.CURRENT_APPID + "_MQTTWorker";
            try {
                WorkManager.getInstance(this).cancelAllWorkByTag(UniqueWorkName);
            } catch (Exception EX) {
                EX.fillInStackTrace();
            }

            try {
                WorkManager.getInstance(this).cancelUniqueWork(UniqueWorkName);
            } catch (Exception EX) {
                EX.fillInStackTrace();
            }

            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MqttWorker.class).build();
            WorkManager.getInstance(context).enqueue(request);
        } catch (Throwable E) {
            Log.e(TAG, E.getMessage());
        }
        try {
            GENESIS.NOTIFICATION_PARENT_CLASS = parentClass;
            if ((GENESIS.mqttServiceHelper != null) && (GENESIS.mqttServiceHelper.myService != null)) {
                if (GENESIS.mqttServiceHelper.myService.PARENT_CLASS == null) {
                    GENESIS.mqttServiceHelper.myService.setParentClass(parentClass);
                }
            }
        } catch (Throwable E) {
            Log.e(TAG, E.getMessage());
        }
    }

    /**
     * Cancels the advert work by tag and unique name, then schedules it again every 15 minutes,
     * WorkManager's minimum periodic interval. With KEEP an unfinished work of the same name would
     * win, but the cancel just before leaves it finished, so the new request is the one that runs.
     */
    private void restartAdvertWorker() {
        try {
            try {
                WorkManager.getInstance(context).cancelAllWorkByTag("AdvertWorker");
            } catch (Throwable E) {
                Log.e(TAG, E.getMessage());
            }
            try {
                WorkManager.getInstance(context).cancelUniqueWork("AdvertWorker");
            } catch (Throwable E) {
                Log.e(TAG, E.getMessage());
            }
            PeriodicWorkRequest periodic = new PeriodicWorkRequest.Builder(AdvertWorker.class, 15L, TimeUnit.MINUTES).build();
            WorkManager.getInstance(context).enqueueUniquePeriodicWork("AdvertWorker", ExistingPeriodicWorkPolicy.KEEP, periodic);

        } catch (Throwable E) {
            Log.e(TAG, E.getMessage());
        }
    }

    /**
     * Removes the pending timeout and nulls SSE_TR, so a second call does nothing.
     */
    public void SSE_cancelCloseTimer() {
        try {
            if (SSE_TR != null) {
                SSE_HANDLER.removeCallbacks(SSE_TR);
                SSE_TR = null;
            }
        } catch (Throwable EX) {
            Log.e(TAG, EX.getMessage());
        }
    }

    /**
     * Posts onSseTimeout after SSE_TIMEOUT ms on the main thread. SSE_TR is overwritten without
     * removing an earlier runnable, so call SSE_cancelCloseTimer first if a timer may already be
     * pending.
     */
    public void SSE_startCloseTimer() {
        try {
            Log.e("SSE_START", "Start");
            SSE_COUNT = SSE_TIMEOUT;
            SSE_TR = () -> onSseTimeout();
            SSE_HANDLER.postDelayed(SSE_TR, SSE_COUNT);
        } catch (Throwable EX) {
            Log.e(TAG, EX.getMessage());
        }
    }

    /**
     * Request code for the READ_PHONE_STATE permission prompt raised in setupBinding.
     */
    private static final int MY_PERMISSIONS_REQUEST_PHONE_STATE = 101;

    /**
     * Takes a View so it can serve as a layout click handler; the scanner call runs on the
     * executor, off the main thread.
     */
    public void onScan(View view) {
        try {
            executor.execute(() -> {
                scanViaSunmi();
            });
        } catch (Throwable E) {
            E.fillInStackTrace();
        }
    }

    /**
     * Counterpart of onScan: stops a running hardware scan on the executor.
     */
    public void onStop(View view) {
        try {
            executor.execute(() -> {
                stopSunmiScan();
            });
        } catch (Throwable E) {
            E.fillInStackTrace();
        }
    }


    /**
     * Registers the RabbitMQ trigger receiver only when setting 89 is "Y". On Android 13 and later
     * it is registered as not exported, so only broadcasts from this app reach it.
     */
    public void registerReceiver() {
        try {
            String value = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 89);
            if (!"Y".equalsIgnoreCase(value)) return;

            IntentFilter filter = new IntentFilter("rabbit_trigger");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(rabbitReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(rabbitReceiver, filter);
            }
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * Uses the same setting-89 gate as registerReceiver so pause only undoes what resume did; if
     * the setting changed between the two, the platform throws for an unregistered receiver and
     * the error is logged.
     */
    void unregisterReceiver() {
        try {
            String value = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 89);
            if (!"Y".equalsIgnoreCase(value)) return;
            unregisterReceiver(rabbitReceiver);
        } catch (Throwable EX) {
            Log.e(TAG, EX.getMessage());
        }
    }

    public void setOnScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    /**
     * Must run before the helpers are used, because dlg, lcd and updateUtil are created here and
     * handleRabbitAction and the update flow call dlg.
     */
    public void setupBinding(boolean hasTitleBar) {
        try {
            context = this;
            contextActivity = this;
            contextMyActivity = this;
            // Small tablets and other screens get different display adjustments from DisplayUtils.
            if (DisplayUtils.isSmallTablet(this))
                DisplayUtils.adjustForSmallTablet(this);
            else
                DisplayUtils.adjustForSmallScreen(this);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                UIUtils.StatusTextColor(this);
            else
                UIUtils.StatusTextColorByPage(this);
            UIUtils.setSystemUIFlags(this, hasTitleBar);
            // Setting 918 "Y" keeps the screen on; setting 939 "Y" keeps the soft keyboard hidden.
            String sValue = StringUtils.number_Map_String(GENESIS.SYSTEM_SETTINGS, 918);
            if ("Y".equalsIgnoreCase(sValue)) {
                /* KeepScreen On */
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            sValue = StringUtils.number_Map_String(GENESIS.SYSTEM_SETTINGS, 939);
            if ("Y".equalsIgnoreCase(sValue)) {
                /* Keep the soft keyboard hidden */
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            dlg = new DialogUtils(this);
            lcd = new LCDUtil(this);
            updateUtil = new UpdateUtil(this);

            // The permission request is asynchronous; setup continues without waiting for the
            // answer.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this
                        , new String[]{android.Manifest.permission.READ_PHONE_STATE}
                        , MY_PERMISSIONS_REQUEST_PHONE_STATE);
            }
            // Any scheduled advert work is cancelled on every Binding; IniAdvertService
            // re-enqueues it when setting 951 allows.
            try {
                WorkManager.getInstance(context).cancelAllWorkByTag("AdvertWorker");
            } catch (Throwable E) {
                Log.e(TAG, E.getMessage());
            }
            try {
                WorkManager.getInstance(context).cancelUniqueWork("AdvertWorker");
            } catch (Throwable E) {
                Log.e(TAG, E.getMessage());
            }

            // Location lookup and the global reset run on the executor rather than the main
            // thread.
            executor.execute(() -> {
                getLocationAndReset();
            });
        } catch (Throwable E) {
            Log.e(TAG, "Binding failed", E);
        }
    }

    private void getLocationAndReset() {
        try {
            GENESIS.GetLocation(this);
            if (GENESIS.connection != null)
                GENESIS.connection.ResetGlobals();
        } catch (Throwable e) {
            Log.e(TAG, "Error in background setupBinding", e);
        }
    }

    /**
     * Reader mode is turned on so NFC tags are not handed to other apps while this screen is
     * shown. The Sunmi receiver is registered when the device type is still unknown (empty) or
     * known to be Sunmi; on Android 13 and later it must be exported because the broadcast comes
     * from the separate scanner app.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            blockNfcDispatch();
            registerReceiver();

            if ((GENESIS.IS_SUNMI_DEVICE.isEmpty() || (GENESIS.IS_SUNMI_DEVICE.equalsIgnoreCase("Y")))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(brSumniScanner, new IntentFilter(ACTION_DATA_CODE_RECEIVED), Context.RECEIVER_EXPORTED);
                } else {
                    registerReceiver(brSumniScanner, new IntentFilter(ACTION_DATA_CODE_RECEIVED));
                }
            }
        } catch (Throwable tx) {
            tx.fillInStackTrace();
        }
    }



    /**
     * Runs on the executor. With a profile present GENESIS is reinitialised; without one nothing
     * is done. When setting 89 is "Y" a new consumer is started if none is connected, otherwise
     * the current queue is reported to the server; when it is not "Y" the queue is still reported.
     * An exception in the first block returns early and skips the report.
     */
    private void registerRabbitConsumer() {
        try {
            String rabbitEnabled = null;
            try {

                if (GENESIS.CurrentProfile != null)
                    GENESIS.ini(this,GENESIS.CURRENT_APPID,GENESIS.CURRENT_MODULE);
                if (GENESIS.CurrentProfile == null)
                    return;
                rabbitEnabled = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 89);
                if ("Y".equalsIgnoreCase(rabbitEnabled)) {
                    if (!GENESIS.IS_RABBIT_CONNECTED) {
                        consumer = new RabbitMQConsumer(this);
                        // The new consumer is closed before consumeTrigger is called on it.
                        consumer.close();
                        consumer.consumeTrigger();
                    } else {
                        try {
                            // Update device with current queue info
                            GENESIS.connection.UpdateShopDevice(
                                    GENESIS.CURRENT_RABBIT_QUEUE,
                                    GENESIS.CURRENT_RABBIT_QUEUE_TIME,
                                    GENESIS.CurrentProfile.S2SCODE,
                                    "", "", ""
                            );
                        } catch (Throwable e) {
                            Log.e(TAG, "Failed to update shop device", e);
                        }
                    }
                    return;
                }
            } catch (Throwable EX) {
                Log.e(TAG, EX.getMessage());
                return;
            }
            // Update device info when RabbitMQ is disabled
            try {
                GENESIS.connection.UpdateShopDevice(
                        GENESIS.CURRENT_RABBIT_QUEUE,
                        GENESIS.CURRENT_RABBIT_QUEUE_TIME,
                        GENESIS.CurrentProfile.S2SCODE,
                        "", "", ""
                );
            } catch (Throwable e) {
                Log.e(TAG, "Failed to update shop device", e);
            }

        } catch (Throwable EX) {
            Log.e(TAG, EX.getMessage());
        }
    }

    //RabbitMQ Messages


    private void handleRabbitAction(Intent intent) {
        try {
            String action = intent.getStringExtra("ACTION");
            if (action == null) return;

            String title = intent.getStringExtra("TITLE");
            String message = intent.getStringExtra("BODY");

            switch (action) {
                case "INFO":
                    dlg.InfoDialog(title, message, null);
                    break;
                case "SUCCESS":
                    dlg.SuccessDialog(false, title, message, null);
                    break;
                case "WARNING":
                    dlg.WarningDialog(false, title, message, null);
                    break;
                case "DANGER":
                    dlg.ErrorDialog(false, title, message, null);
                    break;
                case "APPUPDATE":
                    handleAppUpdate(intent);
                    break;
            }
        } catch (Throwable EX) {
            Log.e("handleRabbitAction", EX.getMessage());
        }
    }

    /**
     * Does nothing when APP_VERSION is null or empty; otherwise the check runs on the executor
     * with FORCE_UPDATE passed as the flag.
     */
    private void handleAppUpdate(Intent intent) {
        try {
            String forceUpdate = intent.getStringExtra("FORCE_UPDATE");
            String newAppVer = intent.getStringExtra("APP_VERSION");

            if (newAppVer != null && !newAppVer.isEmpty()) {
                executor.execute(() -> {
                    handleVersionCheck(newAppVer, forceUpdate);
                });
            }
        } catch (Throwable EX) {
            Log.e("handleAppUpdate", EX.getMessage());
        }
    }

    /**
     * Runs on the main thread when the SSE close timer fires: it cancels and drops the event
     * source, shows a timeout error, then dismisses the SSE window. SSE_TR is not cleared here.
     */
    private void onSseTimeout() {
        try {
            Log.d(SSE_TAG, "Timeout reached, closing connection");
            if (SSE_ES != null) {
                ((RealEventSource) SSE_ES).cancel();
                SSE_ES = null;
            }
            try {
                dlg.ErrorDialog("The connection timed out. Please try again.");
            } catch (Throwable E) {
                E.fillInStackTrace();
            }
            if (SSE_WINDOW != null) SSE_WINDOW.dismiss();
        } catch (Throwable E) {
            Log.e(TAG, E.getMessage());
        }
    }

    /**
     * Reader-mode callback that ignores every tag; its purpose is to take tags so they are not
     * dispatched elsewhere.
     */
    public static void onNfcTag(Tag tag) {
    }

    public static void onNoopResult(ActivityResult r) {
    }

    private void stopScannerOnPause() {
        try {
            if (this.Sumni_scanInterface != null) {
                this.Sumni_scanInterface.stop();
            }
        } catch (Throwable e) {
            e.fillInStackTrace();
        }
    }

    private void scanViaSunmi() {
        try {
            if (this.Sumni_scanInterface != null) {
                this.Sumni_scanInterface.scan();
            }
        } catch (Throwable e) {
            e.fillInStackTrace();
        }
    }

    private void stopSunmiScan() {
        try {
            if (Sumni_scanInterface != null) {
                Sumni_scanInterface.stop();
            }
        } catch (Throwable e) {
            e.fillInStackTrace();
        }
    }

    /**
     * The NFC adapter is looked up once and cached. Reader mode is enabled only when NFC is on,
     * for all four tag technologies, without the NDEF check and without platform sounds.
     */
    private void blockNfcDispatch() {
        try {
            if (this.nfcAdapter == null) {
                Object manager = this.getSystemService(Context.NFC_SERVICE);
                this.nfcAdapter = manager != null ? ((NfcManager) manager).getDefaultAdapter() : null;
            }

            if (this.nfcAdapter != null && this.nfcAdapter.isEnabled()) {
                this.nfcAdapter.enableReaderMode(this, tag -> onNfcTag(tag),
                        NfcAdapter.FLAG_READER_NFC_A |
                                NfcAdapter.FLAG_READER_NFC_B |
                                NfcAdapter.FLAG_READER_NFC_F |
                                NfcAdapter.FLAG_READER_NFC_V |
                                NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK |
                                NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS, null);
            }
        } catch (Throwable EX) {
            Log.e(TAG, "blockNfcDispatch: " + EX.getMessage());
        }
    }

    /**
     * Called from onPause to undo the reader mode set in onResume.
     */
    private void releaseNfcBlock() {
        try {
            if (this.nfcAdapter != null) {
                this.nfcAdapter.disableReaderMode(this);
            }
        } catch (Throwable EX) {
            Log.e(TAG, "releaseNfcBlock: " + EX.getMessage());
        }
    }

    /**
     * With no Bluetooth adapter nothing happens. If Bluetooth is already on, the task runs at once
     * on a new thread. On Android 12 and later without BLUETOOTH_CONNECT the method returns and
     * the task never runs. Otherwise the task is stored and the system enable prompt is shown.
     */
    private void requestBluetoothEnable(Runnable startTask) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) return;

            if (adapter.isEnabled()) {
                if (startTask != null) {
                    new Thread(startTask).start();
                }
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && ContextCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            this.enableBtRetry = startTask;
            this.enableBtLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        } catch (Throwable EX) {
            Log.e(TAG, EX.getMessage());
        }
    }

    /**
     * Runs on the executor; every UI step goes back through runOnUiThread. The flag "Y" starts the
     * download straight away with no version comparison. A server version not newer than
     * APP_VERSION gives the up-to-date toast. Otherwise the release notes are loaded, the version
     * is saved as app parameter 101 and the new-version dialog is shown.
     */
    private void handleVersionCheck(String serverAppVersion, String showUpToDateFlag) {
        hubDB db = hubDB.getInstance(this.context);
        try {
            // Download path: server URL, "V2/Local-Image/", app id, "/APPAPK/", app id again, "/",
            // version; e.g. app id A1 and version 3.2 give ServerURL +
            // "V2/Local-Image/A1/APPAPK/A1/3.2".
            String savedPath = GENESIS.connection.ServerURL + "V2/Local-Image/" + GENESIS.CURRENT_APPID + "/APPAPK/" + GENESIS.CURRENT_APPID + "/" + serverAppVersion;
            if ("Y".equalsIgnoreCase(showUpToDateFlag)) {
                this.runOnUiThread(() -> downloadApk(savedPath));
                return;
            }

            if (GENESIS.compareVersions(serverAppVersion, GENESIS.APP_VERSION) <= 0) {
                this.runOnUiThread(() -> showUpToDateToast());
                return;
            }

            List<AppNote> appNotes = db.getAppNotes_Force(GENESIS.CURRENT_APPID, serverAppVersion, "0");
            db.updateAppParam("SYS", "SYS", 101, serverAppVersion);
            String versionMessage = "New Version Available: <b>" + serverAppVersion + "</b>";
            this.runOnUiThread(() -> showNewVersionDialogBody(db, versionMessage, appNotes, savedPath));
        } catch (Throwable EX) {
            // Any failure, including a null connection, is shown to the user as an error dialog on
            // the UI thread.
            this.runOnUiThread(() -> showUpdateErrorDialog(EX));
        }
    }

    private void downloadApk(String savedPath) {
        GENESIS.DownloadApp(true,this, GENESIS.CURRENT_APPID, savedPath, this.update_apk);
    }

    private void showUpToDateToast() {
        Toast.makeText(this, "You Are Up To Date!", Toast.LENGTH_LONG).show();
    }

    private void showNewVersionDialogBody(hubDB db, String versionNumber, List<AppNote> appNotes, String downloadUrl) {
        // new_APPLINK is passed through as it is; an error raised inside the dialog is shown in a
        // second error dialog.
        this.dlg.NewVersionDialog(this, db, versionNumber, appNotes, downloadUrl, new_APPLINK, GENESIS.CURRENT_APPID, this.update_apk, new DialogUtils.DialogListenerCallback() {
            @Override
            public void onError(Throwable throwable) {
                dlg.ErrorDialog(throwable.getMessage());
            }

            @Override
            public void onClose() {
            }
        });
    }

    private void showUpdateErrorDialog(Throwable throwable) {
        this.dlg.ErrorDialog(throwable.getMessage());
    }

    /**
     * Reads SCAN_CODE and SCAN_FORMAT from the ML Kit result. Only a successful result with a
     * non-empty code reaches the listener; a code extra that is present but null throws in
     * requireNonNull and is logged.
     */
    private void processScanActivityResult(ActivityResult result) {
        try {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                Bundle extras = result.getData().getExtras();
                String res = "";
                String format = "";
                if (extras != null) {
                    if (extras.containsKey("SCAN_CODE")) res = extras.getString("SCAN_CODE");
                    if (extras.containsKey("SCAN_FORMAT")) format = extras.getString("SCAN_FORMAT");
                }
                if (!Objects.requireNonNull(res).isEmpty() && this.scanListener != null) {
                    this.scanListener.onScanCompleted(res, format);
                }
            }
        } catch (Throwable EX) {
            Log.e(TAG, EX.getMessage());
        }
    }

    /**
     * Null contents means the user cancelled, which shows a toast; a result with no listener set
     * is dropped.
     */
    private void processBarcodeResult(BarcodeScanResult result) {
        if (result.contents == null) {
            Toast.makeText(contextActivity, "Scan cancelled.", Toast.LENGTH_LONG).show();
        } else if (this.scanListener != null) {
            this.scanListener.onScanCompleted(result.contents, result.format);
        }
    }

    /**
     * The stored task is taken and cleared first, so it runs at most once per prompt. The adapter
     * state is checked rather than the result code, so Bluetooth turned on by any means still
     * starts the task.
     */
    private void processBluetoothResult(ActivityResult result) {
        Runnable startTask = this.enableBtRetry;
        this.enableBtRetry = null;

        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled()) {
                if (startTask != null) {
                    new Thread(startTask).start();
                }
                return;
            }

            if (startTask != null) {
                // The warning is shown only when a task was waiting, i.e. the prompt came from
                // requestBluetoothEnable.
                Toast.makeText(contextActivity, "Bluetooth is switched off. Please turn it on and try again.", Toast.LENGTH_LONG).show();
            }
        } catch (Throwable EX) {
            Log.e(TAG, EX.getMessage());
        }
    }

    /**
     * Writes three system parameters (30, 912, 913) only on Sunmi devices; a null database is
     * ignored.
     */
    public void SetDeviceDefaults(hubDB myDB){
        try{
            if (myDB==null) return;
            if (GENESIS.IS_SUNMI_DEVICE.equalsIgnoreCase("Y")) {
                myDB.updateAppParam("SYS", "SYS", 30, "SUNMI");
                myDB.updateAppParam("SYS", "SYS", 912, "120");
                myDB.updateAppParam("SYS", "SYS", 913, "40");
            }
        }catch (Throwable EX){
            Log.e("SetDeviceDefaults", EX.getMessage());
        }
    }

    /*
     * @param event .KeyEvent object
     * @return boolean
     * @description The volume keys (24/25) start a barcode scan when released
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key codes 24 and 25 are the volume up and down keys, and action 1 is ACTION_UP. Both
        // press and release are consumed, so the volume never changes and a scan starts once per
        // press, on release.
        try {
            int action = event.getAction();

            int keyCode = event.getKeyCode();

            switch (keyCode) {

                case 24:

                case 25:

                    if (action == 1) {  // Down = 0, Up = 1,

                        ScanBarcode();

                    }
                    return true;

            }
        } catch (Throwable E) {

            Toast.makeText(contextActivity, E.getMessage(), Toast.LENGTH_LONG).show();

            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Scan with the camera barcode provider selected in the settings (ZXING_E or MLKIT).
     *
     * <p><b>Lifecycle note:</b> passing results back through a callback requires
     * {@link #setOnScanListener(ScanListener)} to be set before the scan completes.</p>
     *
     * @param formats Barcode format codes (e.g. "EAN13", "CODE128"). Use {@code "*"} to accept all
     *                supported formats; an empty array uses the default formats.
     */
    public void ScanCameraBarcode(String[] formats) {
        // Setting 20 picks the provider, with "MLKIT" given to ValidateValue as the fallback; only
        // the exact, case-sensitive "ZXING_E" selects ZXing.
        try {
            String sValue = Utils.ValidateValue(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 20), "MLKIT");
            if (sValue.equals("ZXING_E")) {
                final ArrayList<String> supported_formats = new ArrayList<>();

                // Example: an empty array with BARCODE_FORMATS "EAN13,QR" splits to
                // ["EAN13","QR"], which the loop maps to ["EAN_13","QR_CODE"].
                if (formats.length <= 0) {
                    String decodeFormats = BARCODE_FORMATS;
                    if (BARCODE_FORMATS.isEmpty()) {
                        decodeFormats = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 28);
                    }
                    formats = decodeFormats.split(",");
                } else if (formats[0].equalsIgnoreCase("*")) {
                    //NO PRE-FILTER;
                    formats = new String[0];
                }
                // Names outside the five known ones are dropped; if none match, the list is empty
                // and ZXing scans without a format filter, as with "*".
                for (String item : formats) {
                    if (item.isEmpty())
                        continue;

                    if (item.equalsIgnoreCase("EAN13")) {
                        supported_formats.add("EAN_13");
                    }

                    if (item.equalsIgnoreCase("CODE128")) {
                        supported_formats.add("CODE_128");
                    }

                    if (item.equalsIgnoreCase("CODE93")) {
                        supported_formats.add("CODE_93");
                    }

                    if (item.equalsIgnoreCase("CODE39")) {
                        supported_formats.add("CODE_39");
                    }

                    if (item.equalsIgnoreCase("QR")) {
                        supported_formats.add("QR_CODE");
                    }
                }
                ScanBarcode_zxing(supported_formats);
                return;
            }
            // The ML Kit path gets the caller's array as it is, not the mapped ZXing names.
            ScanBarcode_MLKIT(formats);
        } catch (Throwable E) {
            Toast.makeText(contextActivity, E.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * ZXING Scanner
     *
     * @param formats ZXING String Codes
     */
    public void ScanBarcode_zxing(Collection<String> formats) {
        // Setting 24 is the prompt text, and settings 22 and 23 turn beep and orientation lock on
        // only when "Y" (default "N"). An empty format collection becomes a null desiredFormats,
        // i.e. no filter.
        try {
            String promptMessage = Utils.ValidateValue(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 24), "Scan a Barcode/QRCode");
            boolean beepEnabled = Utils.ValidateValue(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 22), "N").equalsIgnoreCase("Y");
            boolean orientationLocked = Utils.ValidateValue(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 23), "N").equalsIgnoreCase("Y");

            BarcodeScanOptions options = new BarcodeScanOptions();
            HashMap<String, Object> config = options.extras;

            if (!formats.isEmpty()) {
                options.desiredFormats = formats;
            } else
                options.desiredFormats = null;
            if (promptMessage != null) {

                config.put("PROMPT_MESSAGE", promptMessage);
            }
            config.put("BEEP_ENABLED", beepEnabled);
            config.put("SCAN_ORIENTATION_LOCKED", orientationLocked);

            barcodeLauncher.launch(options);
        } catch (Throwable E) {
            Toast.makeText(contextActivity, E.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * For The MLKIT Version
     *
     * @param formats String array of decoding formats: EAN13,CODE128 etc.
     */
    public void ScanBarcode_MLKIT(String[] formats) {
        // The names are joined with comma and space, e.g. ["EAN13","QR"] gives "EAN13, QR". An
        // empty array sends BARCODE_FORMATS and "*" sends an empty string.
        try {
            String formatsJoined = String.join(", ", formats);
            if (formats.length <= 0) {
                formatsJoined = BARCODE_FORMATS;
            } else if (formats[0].equalsIgnoreCase("*")) {
                //NO PRE-FILTER;
                formatsJoined = "";
            }
            Intent intent = new Intent(contextActivity, MLKITActivity.class);
            intent.putExtra("BARCODE_FORMATS", formatsJoined);
            ScannerLauncher.launch(intent);
        } catch (Throwable E) {
            Toast.makeText(contextActivity, E.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * With the Sunmi service bound the hardware scan runs on the executor and the result comes
     * back through brSumniScanner; otherwise the camera scan uses the default formats.
     */
    public void ScanBarcode() {
        try {
            if (this.Sumni_scanInterface != null) {
                executor.execute(() -> {
                    ScanWithSunmiScanner();
                });
                return;
            }
            ScanCameraBarcode(new String[]{});      // camera when not sunmi scanner

        } catch (Throwable E) {
            Log.e("Sumni_scanInterface", E.getMessage());
        }
    }

    /**
     * Same choice as ScanBarcode(), but the formats reach only the camera scan; the Sunmi path
     * ignores them.
     */
    public void ScanBarcode(String[] formats) {
        try {
            if (this.Sumni_scanInterface != null) {
                executor.execute(() -> {
                    ScanWithSunmiScanner();
                });
                return;
            }
            ScanCameraBarcode(formats);
        } catch (Throwable E) {
            Log.e("Sumni_scanInterface", E.getMessage());
        }
    }

    /**
     * The null check is repeated because the service may disconnect between queueing this task and
     * running it.
     */
    private void ScanWithSunmiScanner() {
        try {
            if (this.Sumni_scanInterface != null)
                this.Sumni_scanInterface.scan();
        } catch (Throwable E) {
            Log.e("Sumni_scanInterface", E.getMessage());
        }
    }

    /**
     * Hops to the UI thread so the permission check and the launcher start both run there; safe to
     * call from any thread.
     */
    public void enableBluetoothThenRun(Runnable startTask) {
        runOnUiThread(() -> requestBluetoothEnable(startTask));
    }

    public void iniSunmiScanner() {
        if ((GENESIS.IS_SUNMI_DEVICE.isEmpty() || GENESIS.IS_SUNMI_DEVICE.equalsIgnoreCase("Y"))) {
            bindScannerService();
        }
    }


    /**
     * Starts and then binds the scanner service by package and action, only while it is not bound
     * yet; connSumniScanner fills Sumni_scanInterface when the bind succeeds.
     */
    private void bindScannerService() {
        try {
            if ((GENESIS.IS_SUNMI_DEVICE.isEmpty() || GENESIS.IS_SUNMI_DEVICE.equalsIgnoreCase("Y"))) {
                if (Sumni_scanInterface == null) {
                    Intent SintentSer = new Intent();
                    SintentSer.setPackage("com.sunmi.scanner");
                    SintentSer.setAction("com.sunmi.scanner.IScanInterface");
                    startService(SintentSer);
                    bindService(SintentSer, connSumniScanner, Context.BIND_AUTO_CREATE);
                }
            }
        } catch (Throwable E) {
            E.fillInStackTrace();
        }
    }

    /**
     * Besides unbinding, this clears every SSE_HANDLER callback, which also stops the SSE close
     * timer and any bind polling.
     */
    private void unbindScannerService() {
        try {
            SSE_HANDLER.removeCallbacksAndMessages(null);
            try {
                if (Sumni_scanInterface != null) {
                    unbindService(connSumniScanner);
                    Sumni_scanInterface = null;
                }
            } catch (Throwable EX) {
                EX.fillInStackTrace();
            }
        } catch (Throwable E) {
            E.fillInStackTrace();
        }
    }

    /**
     * If the scanner is bound the task runs at once. Otherwise a bind is started and the interface
     * is checked on the main thread every 200 ms: with MAX_ATTEMPTS 25 the last check comes at 25
     * × 200 = 5000 ms, after which the task is dropped with a log entry.
     */
    private void doScanInterface(Runnable runnable) {
        try {
            if ((Sumni_scanInterface == null)) {
                bindScannerService();
                // Poll until the scanner service is bound, then run the task
                SSE_HANDLER.postDelayed(new Runnable() {
                    private static final int MAX_ATTEMPTS = 25;
                    private int attempts = 0;

                    @Override
                    public void run() {
                        try {
                            if (MyAppActivity.this.Sumni_scanInterface != null) {
                                runnable.run();
                                return;
                            }
                            attempts++;
                            if (attempts < MAX_ATTEMPTS) {
                                SSE_HANDLER.postDelayed(this, 200);
                            } else {
                                Log.e("Scan-Test", "Sumni scanner service did not bind within timeout");
                            }
                        } catch (Throwable T) {
                            T.fillInStackTrace();
                        }
                    }
                }, 200);
            } else {
                runnable.run();
            }
        } catch (Throwable E) {
            E.fillInStackTrace();
        }
    }

    /**
     * Cleanup order: unbind the scanner, cancel the SSE source, clear the handler, clear the close
     * timer, then shutdownNow, which interrupts a running executor task and discards queued ones.
     * Each step has its own try so one failure does not skip the rest.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unbindScannerService();
        } catch (Throwable EX) {
            Log.e(TAG, EX.getMessage());
        }
        try {
            if (SSE_ES != null)
                ((RealEventSource) SSE_ES).cancel();
            SSE_HANDLER.removeCallbacksAndMessages(null);

        } catch (Throwable EX) {
            Log.e(TAG, EX.getMessage());
        }
        try {
            SSE_cancelCloseTimer();
        } catch (Throwable EX) {
            Log.e(TAG, EX.getMessage());
        }
        try {
            executor.shutdownNow();
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Undoes onResume: NFC reader mode, the RabbitMQ receiver and the Sunmi receiver. On a device
     * where the Sunmi receiver was never registered the unregister call throws, and the queued
     * scanner stop in the same try is skipped.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            releaseNfcBlock();
            unregisterReceiver();
            try {
                unregisterReceiver(brSumniScanner);
                executor.execute(() -> {
                    stopScannerOnPause();
                });
            } catch (Throwable ER) {
                Log.e("brSumniScanner", ER.getMessage());
            }
        } catch (Throwable ER) {
            ER.fillInStackTrace();
        }
    }

}
