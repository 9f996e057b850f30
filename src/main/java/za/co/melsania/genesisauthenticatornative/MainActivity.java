/*
 * Runs the main screen, which lists the user's authorizations, lets the user delete one and
 * presents one to an NFC reader by emulating a card. onCreate wires the views and the list. It
 * then either signs out when the session has no web user code, or shows a strong-biometric prompt
 * bound to an RSA unwrap cipher and loads the records. After that it registers receivers, starts
 * background tasks and schedules two periodic workers. Background work runs as RxJava callables on
 * the io scheduler, and results come back on the main thread to callback objects that hold this
 * activity. Dialogs, receivers and NFC reader mode are shared state cleared in onDestroy, which
 * also resets receiversRegistered so registerReceivers can run again.
 */
package za.co.melsania.genesisauthenticatornative;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorThrowers;
import unnamed.DialogResultCallback;
import unnamed.MainActivityLongClickListener;
import unnamed.MainActivityClickListener;
import unnamed.MainActivityListener;
import unnamed.ServiceTaskSource;
import unnamed.RunTaskSource;
import unnamed.ConfirmDialogClickListener;
import unnamed.ResultUtils;
import unnamed.AppAuthAdapter;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.TokenSaveObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.core.content.ContextCompat;
import unnamed.RefreshTaskSource;
import unnamed.RefreshSubscriber;
import com.google.android.play.core.appupdate.AppUpdateManager;
import unnamed.AppAuthCallback;
import unnamed.KeyDispatchListener;
import unnamed.MainActivityCallback;
import unnamed.ErrorMessages;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import unnamed.ServiceRegisterCallback;
import unnamed.DismissListener;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.ActivityReceiver;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import unnamed.BiometricAuthCallback;
import unnamed.BaseActivity;

import za.co.melsania.genesisauthenticatornative.services.AppMasterWorker;
import za.co.melsania.genesisauthenticatornative.services.AuthLinksWorker;
import za.co.melsania.genesisauthenticatornative.services.VirtualCardHCEService;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.NFCUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.BioProfileDatabase;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.security.SecureProfileManager;
import za.co.melsania.genesissystems.model.EncryptedProfile;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class MainActivity extends BaseActivity
{
	// ====================================================================
	// STATIC FIELDS
	// ====================================================================
	public static final int DEFAULT_MODE = 0;
	// ====================================================================
	// INSTANCE FIELDS
	// ====================================================================
	public final CompositeDisposable mainDisposables = new CompositeDisposable();
	/**
	 * Guards the first stage of registerReceivers so the local and context receivers are added
	 * once per instance; onDestroy sets it back to false after unregistering.
	 */
	public boolean receiversRegistered = false;
    /**
     * Biometric profile for the session's web user code, loaded in onCreate; when it is null the
     * biometric prompt is skipped and the records load directly.
     */
    public EncryptedProfile profile;
	/**
	 * Used in onCreate to ask for POST_NOTIFICATIONS on Android 13 and later; result launchers
	 * must be registered before the activity reaches STARTED, which is why both are field
	 * initializers.
	 */
	public final ActivityResultLauncher permissionLauncher = registerForActivityResult(
			new ActivityResultContracts.RequestPermission(), new ErrorThrowers((byte) 3));
	public final ActivityResultLauncher resultLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), new MainActivityListener(this));
	
	/**
	 * Set only in presentVirtualCard, so onResume and onDestroy disable reader mode only after a
	 * card has been presented.
	 */
	public NfcAdapter nfcAdapter;
	public AppAuthAdapter adapter;
	public RecyclerView recyclerView;
	public SwipeRefreshLayout swipeRefresh;
	public View emptyView;
	public TextView statusText;
	public TextInputEditText searchBox;
	/**
	 * Each dialog field holds the instance last created, so a new dialog can dismiss the old one
	 * and onDestroy can dismiss whatever is still showing.
	 */
	public GenesisDialog confirmDialog;
	public GenesisDialog editDialog;
	public GenesisDialog optionDialog;
	/**
	 * Search word from the launching intent's WORD extra, put into the search box; RefreshRecords
	 * turns null into an empty string before its task runs.
	 */
	public String word = null, lastSearch;
	public GenesisDialog nfcDialog;
	
	// ====================================================================
	// STATIC UTILITIES
	// ====================================================================
	// Builds the encrypted NDEF message presented by the virtual card
	public static NdefMessage buildNfcMessage(vcAppUserAuth auth) throws
			InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException
	{
		// Values come straight from the authorization record plus the device identifier; org.json
		// drops a key whose value is put as null, so absent fields do not appear in the payload.
		JSONObject json = new JSONObject();
		json.put("TYPE", "GENAUTH");
		json.put("ID", auth.ServerRecID);
		json.put("DEVICE_ID", GENESIS.DEVICE_ID);
		json.put("CUSTOMER_NO", auth.CUSTOMER_NO);
		json.put("APPID", auth.APPID);
		json.put("CO", auth.CO);
		json.put("BRANCH", auth.BRANCH);
		json.put("USERCODE", auth.USERCODE);
		json.put("ACCOUNT", auth.ACCOUNT);
		json.put("JOINDATE", auth.JOINDATE);
		json.put("JOINTIME", auth.JOINTIME);
		
		// The whole JSON text is encrypted as one string and carried in a single NDEF text record
		// tagged "en"; presentVirtualCard turns this message into bytes for the card emulation
		// service.
		String encryptedPayload = NFCUtils.encryptNfcPayload(json.toString());
		NdefRecord record = NdefRecord.createTextRecord("en", encryptedPayload);
		return new NdefMessage(new NdefRecord[]{record});
	}

	/**
	 * Replaces any confirm dialog that is showing with a delete prompt for the chosen
	 * authorization; the delete action itself belongs to ConfirmDialogClickListener, built with
	 * this activity and the record.
	 */
	public final void ShowConfirmDialog(vcAppUserAuth selectedAuth)
	{
		try
		{
			//Dismiss old dialog to prevent leaks
			if(confirmDialog != null && confirmDialog.isShowing())
			{
				confirmDialog.dismiss();
			}
			confirmDialog = new GenesisDialog(activeActivity, Gravity.CENTER);
			confirmDialog.setContentView(R.layout.dialog_query);
			
			TextView title = confirmDialog.findViewById(R.id.title);
			TextView message = confirmDialog.findViewById(R.id.message);
			
			ImageButton btnClose = confirmDialog.findViewById(R.id.btnClose);
			btnClose.setOnClickListener((v) ->
			{
				if(confirmDialog != null)
				{
					confirmDialog.dismiss();
				}
			});
			
			// The view with id btnYes becomes the delete button and btnNo the cancel button,
			// matching the texts set below; a change to the layout ids has to keep this pairing.
			Button btn_cancel = confirmDialog.findViewById(R.id.btnYes);
			Button btn_ok = confirmDialog.findViewById(R.id.btnNo);
			btn_ok.setOnClickListener((v) ->
			{
				if(confirmDialog != null)
				{
					confirmDialog.dismiss();
				}
			});
			btn_cancel.setOnClickListener(new ConfirmDialogClickListener(this, selectedAuth, (byte) 0));
			
			btn_ok.setText(R.string.btn_cancel);
			btn_cancel.setText(R.string.btn_delete);
			
			title.setText(Utils.fromHtml(getString(R.string.title_delete_auth)));
			// For CUSTOMER_NO "1001" and APPID "PORTAL" the message argument is "1001 - PORTAL".
			String text = selectedAuth.CUSTOMER_NO + " - " + selectedAuth.APPID;
			message.setText(Utils.fromHtml(getString(R.string.msg_delete_auth, text)));
			confirmDialog.show();
		}
		catch(Exception e)
		{
			// Any failure while building the dialog hides the full-screen status view and shows an
			// error dialog instead.
			activeActivity.dlg.StatusFullView(false, "");
			activeActivity.dlg.ErrorDialog(ErrorMessages.getMessage(activeActivity, e, R.string.error_delete_auth));
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		try
		{
			// activeActivity is set first because the session, databases, profile manager and
			// dialog helper below are all reached through it.
			activeActivity = this;
			Binding();
			hubDatabase = hubDB.getInstance(this);
			session = new LOCAL_SESSION(activeActivity);
			bioProfileDb = BioProfileDatabase.getInstance(activeActivity);
			profileManager = new SecureProfileManager(activeActivity);
			
			// Take the search word from the Intent if it exists
			Bundle extras = getIntent().getExtras();
			// getExtras returns null when the intent has no extras, so both checks are needed
			// before WORD is read.
			if (extras != null && extras.containsKey("WORD"))
			{
				word = extras.getString("WORD");
			}
			
			if(activeActivity != null)
			{
				activeActivity.dlg.loadFullStatus_Controls();
			}
			
			if(GENESIS.NeedsRestart())
			{
				GENESIS.ini(activeActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE);
			}
			
			// The profile is looked up by the session's user code, so the session has to exist
			// first; an exception anywhere earlier in this try leaves profile null and only shows
			// an error dialog.
			profile = bioProfileDb.loadProfile(session.WEB_USERCODE);
			setupBiometric();
		}
		catch (Exception e)
		{
			Log.e("GENESIS-SYSTEMS", "Initialization failed", e);
			dlg.ErrorDialog(ErrorMessages.getMessage(this, e, R.string.error_init_main_activity));
		}
		
		// Runs outside the init try, so notification data from the intent is still handled when
		// initialisation failed.
		NotificationProcess(getIntent());
		
		ImageView btnPower = (ImageView) findViewById(R.id.btnPower);
		
		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		if(txtHeader != null)
		{
			txtHeader.setText(Utils.fromHtml(getString(R.string.app_name)));
		}
		statusImage = (ImageView) findViewById(R.id.imgLogo);
		
		btnPower.setOnClickListener(new MainActivityClickListener(this, (byte) 10));
		
		if(statusImage != null)
		{
			statusImage.setOnClickListener(new MainActivityClickListener(this, (byte) 11));
			statusImage.setOnLongClickListener(new MainActivityLongClickListener(this, (byte) 1));
		}
		emptyView = findViewById(R.id.emptyView);
		statusText = findViewById(R.id.statusText);
		searchBox = findViewById(R.id.searchBox);
		recyclerView = findViewById(R.id.recyclerView);
		swipeRefresh = findViewById(R.id.swipeRefresh);
		
		FloatingActionButton btnScan = findViewById(R.id.btnScan);
		btnScan.setOnClickListener(new MainActivityClickListener(this, (byte) 12));
		btnScan.setOnLongClickListener(new MainActivityLongClickListener(this, (byte) 0));
		
		FloatingActionButton btnKeyBoard = findViewById(R.id.btnKeyboard);
		btnKeyBoard.setOnClickListener(new MainActivityClickListener(this, (byte) 0));
		
		FloatingActionButton btnVirtualCard = findViewById(R.id.btnVirtualCard);
		btnVirtualCard.setOnClickListener(new MainActivityClickListener(this, (byte) 1));
		
		// 1. Setup Layout Manager
		FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activeActivity);
		
		// Items flow left to right, wrap onto new lines and are centred, which gives a tile grid
		// instead of a single column.
		layoutManager.setFlexDirection(FlexDirection.ROW);
		layoutManager.setFlexWrap(FlexWrap.WRAP);
		layoutManager.setJustifyContent(JustifyContent.CENTER);
		
		recyclerView.setLayoutManager(layoutManager);
		
		// 2. Setup Adapter
		List<vcAppUserAuth> inList = new ArrayList<>();
		// The adapter starts with an empty list so the view can be laid out before any records are
		// loaded.
		adapter = new AppAuthAdapter();
		adapter.items = inList;
		recyclerView.setAdapter(adapter);
		
		// 3. Handle Clicks
		adapter.listener = new AppAuthCallback(this);
		
		// 4. Setup Swipe to Refresh
		swipeRefresh.setOnRefreshListener(new MainActivityListener(this));
		
		// 5. Monitor Keyboard Events
		searchBox.setOnKeyListener(new KeyDispatchListener(this, (byte) 8));
		
		// A null word leaves the box empty, since setText treats null as empty text.
		searchBox.setText(word);
		
		activeActivity.setOnScanListener(new MainActivityListener(this));
		searchBox.requestFocus();
		
		IniStatus();
		
		// The labelled block lets each failure path break out and skip both the biometric prompt
		// and RefreshRecords, while receiver registration and the later setup still run.
		String userCode = session.WEB_USERCODE;
		signIn:
		{
			// With no web user code the user is signed out and the rest of the block is skipped;
			// if SignWebOut throws, a toast is shown and control falls through to the biometric
			// and refresh steps.
			if(userCode == null || userCode.isEmpty())
			{
				try
				{
					GENESIS.SignWebOut(activeActivity, new MainActivityCallback(this));
					break signIn;
				}
				catch(Exception e)
				{
					Toast.makeText(activeActivity, ErrorMessages.getMessage(activeActivity, e, R.string.error_logout), Toast.LENGTH_LONG).show();
				}
			}
			
			if(biometricAvailable)
			{
				try
				{
					// Detect Biometrics
					if(profile != null)
					{
						// The prompt's callbacks run on the main thread through this executor.
						Executor executor = ContextCompat.getMainExecutor(activeActivity);
						BiometricPrompt bioAuth = new BiometricPrompt(activeActivity, executor,
								new BiometricAuthCallback(this));
						
						// The first attempt uses generic OAEP with the manager's parameter spec;
						// if getInstance or init throws, the cipher becomes null and a second
						// attempt names SHA-256 with MGF1 in the transformation and passes no
						// spec.
						PrivateKey privateKey = profileManager.getPrivateKey();
						Cipher cipher;
						try
						{
							cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
							cipher.init(Cipher.UNWRAP_MODE, privateKey, profileManager.OAEP_SPEC);
						}
						catch(Exception e1)
						{
							cipher = null;
						}
						
						if(cipher == null)
						{
							try
							{
								cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
								cipher.init(Cipher.UNWRAP_MODE, privateKey);
							}
							catch(Exception ex)
							{
								// When both attempts fail, an error dialog is shown and the block
								// is left, so no prompt appears and RefreshRecords is not called
								// here.
								Log.e("Scan-Test", "Both init attempts failed", ex);
								activeActivity.dlg.ErrorDialog(ErrorMessages.getMessage(activeActivity, ex, R.string.error_bio_decrypt));
								break signIn;
							}
						}
						
						BiometricPrompt.PromptInfo.Builder promptBuilder = new BiometricPrompt.PromptInfo.Builder();
						promptBuilder.setTitle(getString(R.string.bio_title_connect));
						promptBuilder.setSubtitle(getString(R.string.bio_msg_for_scan));
						// Strong (Class 3) biometrics only
						promptBuilder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG);
						// BiometricPrompt requires negative button text whenever device credential
						// is not an allowed authenticator, and build throws without it; the
						// initialised cipher reaches BiometricAuthCallback inside the CryptoObject
						// of the authentication result.
						promptBuilder.setNegativeButtonText("Cancel");
						
						// Trigger Authentication
						bioAuth.authenticate(promptBuilder.build(), new BiometricPrompt.CryptoObject(cipher));
					}
				}
				catch(Exception e)
				{
					// Setup failures are only logged, and RefreshRecords below still runs.
					Log.e("GENESIS-SYSTEMS", "Biometric setup error", e);
				}
			}
			// Reached when a user code is present, whether or not a prompt was shown, and also
			// when the sign-out call threw.
			RefreshRecords(false);
		}
		
		registerReceivers();
		
		try
		{
			IniMQTT(MainActivity.class);
		}
		catch(Exception e)
		{
			Log.e("MQTT", "Error:" + e.getMessage(),e);
		}
		
		try
		{
			// Each background task follows one pattern: the callable runs on the io scheduler and
			// its result is delivered on the main thread to a callback object that holds this
			// activity.
			ServiceTaskSource task = new ServiceTaskSource(this, (byte) 0);
			new ObservableFromCallable(task)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new ServiceRegisterCallback(this, (byte) 3));
		}
		catch(Exception e)
		{
			Log.e("GENESIS-SYSTEMS", "RegisterService outer error", e);
		}
		
		try
		{
			// This second task, whose result goes to TokenSaveObserver, starts only when Google
			// Play services are available.
			if(Utils.isGmsAvailable(activeActivity))
			{
				ServiceTaskSource task = new ServiceTaskSource(this, (byte) 1);
				new ObservableFromCallable(task)
									.subscribeOn(Schedulers.io())
									.observeOn(AndroidSchedulers.mainThread())
									.subscribe(new TokenSaveObserver(this, (byte) 2));
			}
		}
		catch(Exception e)
		{
			ResultUtils.logError(e, new StringBuilder("Error:"), "GENESIS-SYSTEMS");
		}
		
		try
		{
			// The background refresh of the app list and of the user's authorizations.
			WorkManager workManager = WorkManager.getInstance(activeActivity);
			// The unique names carry the current app id and KEEP leaves an already scheduled job
			// untouched, so repeated launches don't reset the timers; 15 minutes is the shortest
			// interval WorkManager allows for periodic work.
			workManager.enqueueUniquePeriodicWork("APP_MASTER_" + GENESIS.CURRENT_APPID, ExistingPeriodicWorkPolicy.KEEP,
					new PeriodicWorkRequest.Builder(AppMasterWorker.class, 15, TimeUnit.MINUTES).build());
			workManager.enqueueUniquePeriodicWork("AUTH_LINKS_" + GENESIS.CURRENT_APPID, ExistingPeriodicWorkPolicy.KEEP,
					new PeriodicWorkRequest.Builder(AuthLinksWorker.class, 15, TimeUnit.MINUTES).build());
		}
		catch(Exception e)
		{
			Log.e("GENESIS-SYSTEMS", "Refresh work error", e);
		}
		
		try
		{
			//Check for updates
			updateUtil.inAppSetup();
			
			updateUtil.RunInApp_Update();
			
			// Listen for the app update info
			if(Utils.isGmsAvailable(activeActivity) && (updateUtil != null))
			{
				// The update info arrives asynchronously through the success listener; nothing is
				// attached when Play services are missing or the update manager was not created.
				AppUpdateManager updateManager = updateUtil.mAppUpdateManager;
				if(updateManager != null)
				{
					updateManager.getAppUpdateInfo().addOnSuccessListener(new MainActivityListener(this));
				}
			}
		}
		catch(Exception e)
		{
			Log.e("GENESIS-SYSTEMS", "Error check for updates:" + e.getMessage(),e);
		}
		
		try
		{
			// Check Permissions
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			{
				
				// Notification permission is a runtime permission only from Android 13, so older
				// versions skip the request; the result goes to the ErrorThrowers callback
				// registered on permissionLauncher.
				if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED)
				{
					permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
				}
			}
		}
		catch(Exception e)
		{
			Log.e("GENESIS-SYSTEMS", "Error checking permissions:" + e.getMessage(),e);
		}
		
	}
	
	/**
	 * Handles an intent delivered to the running activity: it processes the notification data,
	 * calls registerReceivers again, whose guards stop duplicate registrations, and reloads the
	 * records without the last search.
	 */
	@Override
	public final void onNewIntent(Intent myintent)
	{
		super.onNewIntent(myintent);
		setIntent(myintent);// Important: updates the getIntent() to the latest Intent
		
		Log.i("GENESIS-SYSTEMS", "New Intent Data");
		NotificationProcess(myintent);
		registerReceivers();
		RefreshRecords(false);
	}
	
	/**
	 * Each return to the foreground turns off NFC reader mode, once an adapter has been obtained,
	 * and reloads the records; errors from disabling reader mode are ignored.
	 */
	@Override
	public final void onResume()
	{
		super.onResume();
		try
		{
			if(nfcAdapter != null)
			{
				nfcAdapter.disableReaderMode(activeActivity);
			}
		}
		catch(Exception e) {}
		RefreshRecords(false);
	}
	
	@Override
	public final void onBackPressed()
	{
		// Back finishes the activity outright instead of using the default back handling.
		activeActivity.finish();
	}
	
	/**
	 * Works in two guarded stages: the message receivers are registered once per
	 * receiversRegistered cycle, and the network monitor is set up once active is true and skipped
	 * afterwards.
	 */
	public final void registerReceivers()
	{
		// The receiver is read once so the same object is registered with both the local manager
		// and the context.
		ActivityReceiver receiver = authReceiver;
		if(!receiversRegistered)
		{
			receiversRegistered = true;
			// For a package named com.example.app the action is com.example.app.mqtt_trigger, so
			// each app gets its own action string.
			String action = getPackageName() + ".mqtt_trigger";
			IntentFilter filt = new IntentFilter();
			filt.addAction("notification_trigger");
			filt.addAction(action);
			filt.addAction("mqtt_status");
			
			try
			{
				LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
				// Each receiver gets its own filter: otpReceiver for notification_trigger, the
				// auth receiver for the package-scoped trigger action and taskRunner for
				// mqtt_status.
				lbm.registerReceiver(otpReceiver, new IntentFilter("notification_trigger"));
				lbm.registerReceiver(receiver, new IntentFilter(action));
				lbm.registerReceiver(taskRunner, new IntentFilter("mqtt_status"));
			}
			catch(Exception e)
			{
				ResultUtils.logError(e, new StringBuilder("Context register error: "), "GENESIS-SYSTEMS");
			}
			
			try
			{
				// The auth receiver is also registered on the context for the same action; from
				// Android 13 an export flag is passed, and RECEIVER_NOT_EXPORTED blocks broadcasts
				// sent by other apps.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)// Android 13+
				{
					registerReceiver(receiver, new IntentFilter(action),
									Context.RECEIVER_NOT_EXPORTED);
				}
				else
				{
					registerReceiver(receiver, new IntentFilter(action));
				}
			}
			catch(Exception e)
			{
				ResultUtils.logError(e, new StringBuilder("Context register error: "), "GENESIS-SYSTEMS");
			}
		}
		
		try
		{
			if(active)
			{
				return;
			}
			
			// The monitor is registered only when the value read with key 70 from the system
			// settings equals Y, ignoring case; any other value leaves it off.
			String number = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 70);
			if(number.equalsIgnoreCase("Y"))
			{
				IntentFilter filter = new IntentFilter("network_status");
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				{
					registerReceiver(stateListener, filter,
									Context.RECEIVER_NOT_EXPORTED);
				}
				else
				{
					registerReceiver(stateListener, filter);
				}
				// active is set only after registration succeeds, so if registration throws it
				// stays false and a later call tries again.
				active = true;
				
				startService(new Intent(this, NetworkCheckService.class));
			}
		}
		catch(Exception e)
		{
			Log.e("GENESIS-SYSTEMS", "RegisterNetworkCheck error", e);
		}
		
	}
	
	/**
	 * Presents the authorization as a virtual NFC card: it checks the hardware and settings,
	 * builds the encrypted message, hands its bytes to the card emulation service and shows a
	 * full-screen dialog.
	 */
	public final void presentVirtualCard(vcAppUserAuth auth)
	{
		try
		{
			nfcAdapter = NfcAdapter.getDefaultAdapter(activeActivity);
			// The checks run in order: no adapter, NFC switched off, then no host card emulation
			// feature; each shows its own error and stops.
			if(nfcAdapter == null)
			{
				dlg.ErrorDialog(getString(R.string.error_nfc_not_available));
				return;
			}
			
			if(!nfcAdapter.isEnabled())
			{
				dlg.ErrorDialog(getString(R.string.error_nfc_not_enable));
				return;
			}
			
			if(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION))
			{
				dlg.ErrorDialog(getString(R.string.error_host_card_emulation_not_available));
				return;
			}
			
			// Turn OFF the Reader Mode so our phone doesn't scan itself while
			// acting as a card
			try
			{
				nfcAdapter.disableReaderMode(activeActivity);
			}
			catch(Exception e) {}
			
			// The title uses the first non-empty value of LINK_TITLE, APPDESCRIPTION and APPID;
			// with an empty LINK_TITLE and APPDESCRIPTION "Portal", the title shows "Portal".
			String appName = "";
			if(!auth.LINK_TITLE.isEmpty())
			{
				appName = auth.LINK_TITLE;
			}
			else
			{
				if(!auth.APPDESCRIPTION.isEmpty())
				{
					appName = auth.APPDESCRIPTION;
				}
				else
				{
					appName = auth.APPID;
				}
			}
			
			NdefMessage message = buildNfcMessage(auth);
			// Hand the payload to the card emulation service
			byte[] payload = message.toByteArray();
			// The service reads the payload from a static field, so presenting another card
			// overwrites the previous payload.
			VirtualCardHCEService.ndefMessage = payload;
			if((nfcDialog != null) && nfcDialog.isShowing())
			{
				nfcDialog.dismiss();
			}
			
			nfcDialog = new GenesisDialog(activeActivity, Gravity.CENTER,
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
			
			nfcDialog.setContentView(R.layout.dialog_nfc);
			
			TextView title = nfcDialog.findViewById(R.id.title);
			TextView messageText = nfcDialog.findViewById(R.id.message);
			Button btnCancel = nfcDialog.findViewById(R.id.btnNo);
			Button btnOk = nfcDialog.findViewById(R.id.btnYes);
			ImageButton btnClose = nfcDialog.findViewById(R.id.btnClose);
			
			title.setText(Utils.fromHtml(getString(R.string.scan_nfc_title,appName)));
			messageText.setText(Utils.fromHtml(getString(R.string.scan_nfc_msg)));
			btnOk.setVisibility(View.GONE);
			btnCancel.setText(R.string.button_cancel);
			
			// 1. Get the official system service for NFC Card Emulation
			CardEmulation cardEmulation = CardEmulation.getInstance(nfcAdapter);
			
			// 2. Point specifically to YOUR exported service
			ComponentName componentName = new ComponentName(activeActivity,
							VirtualCardHCEService.class);
			
			// 3. Prefer it while this activity is in the foreground
			cardEmulation.setPreferredService(activeActivity, componentName);
			// The preferred service set above applies only while this activity is in the
			// foreground; the service's static card listener is then pointed at this activity.
			VirtualCardHCEService.cardListener = new MainActivityListener(this);
			
			// Cleanup logic for the dialog closing
			nfcDialog.setOnDismissListener(new DismissListener(this, cardEmulation, (byte) 3));
			
			btnClose.setOnClickListener((v) ->
			{
				if(nfcDialog != null)
				{
					nfcDialog.dismiss();
				}
			});
			btnCancel.setOnClickListener((v) ->
			{
				if(nfcDialog != null)
				{
					nfcDialog.dismiss();
				}
			});
			
			// Showing a dialog on a finishing activity can throw a window token error, so the
			// dialog is shown only while the activity is not finishing.
			if(!isFinishing())
			{
				nfcDialog.show();
			}
		}
		catch(Exception e)
		{
			// Any failure, including building or encrypting the message, is logged and reported in
			// an error dialog.
			Log.e("GENESIS-SYSTEMS", "PresentVirtualCard error", e);
			dlg.ErrorDialog(ErrorMessages.getMessage(activeActivity, e, R.string.error_launch_virtual_card));
		}
	}
	
	/**
	 * Deletes the stored biometric profile for the current user before signing out of the web
	 * session; a failed delete is logged and sign-out still runs, while a failed sign-out is shown
	 * as a toast.
	 */
	public final void signOut()
	{
		try
		{
			bioProfileDb.deleteProfile(session.WEB_USERCODE);
		}
		catch(Exception e)
		{
			Log.e("GENESIS-SYSTEMS", "Bio delete error", e);
		}
		
		try
		{
			GENESIS.SignWebOut(activeActivity, new MainActivityCallback(this));
		}
		catch(Exception e)
		{
			Toast.makeText(activeActivity, ErrorMessages.getMessage(activeActivity,e, R.string.error_logout), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Returns RESULT_OK to the caller with Status "ZZ" and an empty Message, then finishes.
	 */
	public final void finishWithStatus()
	{
		Intent returnIntent = ResultUtils.buildResultIntent("Status", "ZZ",
						"Message", "");
		activeActivity.setResult(Activity.RESULT_OK, returnIntent);
		activeActivity.finish();
	}
	
	/**
	 * Shows a busy status, then runs the update task for AuthID on the io scheduler;
	 * DialogResultCallback receives the result on the main thread together with the dialog passed
	 * in.
	 */
	public final void runTaskWithDialog(String AuthID, GenesisDialog dialog)
	{
		dlg.StatusFullView(true, getString(R.string.msg_update_authorization));
		RunTaskSource task = new RunTaskSource(this, AuthID, (byte) 0);
		new ObservableFromCallable(task)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new DialogResultCallback(this, dialog, (byte) 1));
	}
	
	public final void RefreshRecords(boolean doLastSearch)
	{
		try
		{
			// Null becomes an empty string so the refresh task always gets a string, and
			// hubDatabase is fetched again if it was never set.
			if(word == null)
			{
				word = "";
			}
			
			if(hubDatabase == null)
			{
				hubDatabase = hubDB.getInstance(activeActivity);
			}
			
			// The busy status is shown before the task starts; if setting up the task throws, it
			// is hidden again in the catch.
			dlg.StatusFullView(true, getString(R.string.msg_refreshing));
			RefreshTaskSource task = new RefreshTaskSource(this, doLastSearch, (byte) 1);
			
			new ObservableFromCallable(task)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new RefreshSubscriber(this));
		}
		catch(Exception e)
		{
			Log.e("GENESIS-SYSTEMS", "RefreshMethod error", e);
			dlg.StatusFullView(false, "");
		}
	}
	
	/**
	 * Shows the list and hides the empty view when records exist, or the reverse; nothing changes
	 * while the recycler view is not yet bound.
	 */
	public final void ShowRecords(boolean hasRecords)
	{
		try
		{
			if(recyclerView == null)
			{
				return;
			}
			
			if(statusText != null)
			{
				statusText.setText(Utils.fromHtml(getString(R.string.status_web_auths)));
			}
			
			//Show List if it has records
			if(hasRecords)
			{
				recyclerView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
			else
			{
				recyclerView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
		catch(Exception e)
		{
			Log.e("GENESIS-SYSTEMS", "ShowRecords error", e);
		}
	}
	
	@Override
	public final void onDestroy()
	{
		// Keep a local reference to the receiver so you always have access to unregister it
		ActivityReceiver receiver = authReceiver;
		// After the base teardown, disposing mainDisposables ends every subscription held in it,
		// and anything added later is disposed at once.
		super.onDestroy();
		// Clear all managed Rx streams
		mainDisposables.dispose();
		
		// Each dialog is dismissed in its own try, so a failure on one still lets the others and
		// the receivers be cleaned up.
		try
		{
			if((confirmDialog != null) && confirmDialog.isShowing())
			{
				confirmDialog.dismiss();
			}
		}
		catch(Exception e)
		{
			Log.e("GENESIS-SYSTEMS", "dismiss dlg_delete error", e);
		}
		
		try
		{
			if((editDialog != null) && editDialog.isShowing())
			{
				editDialog.dismiss();
			}
		}
		catch(Exception e)
		{
			Log.e("GENESIS-SYSTEMS", "dismiss dlg_edit error", e);
		}
		
		try
		{
			if((optionDialog != null) && optionDialog.isShowing())
			{
				optionDialog.dismiss();
			}
		}
		catch(Exception e)
		{
			Log.e("GENESIS-SYSTEMS", "dismiss dialog_option error", e);
		}
		
		try
		{
			if((nfcDialog != null) && nfcDialog.isShowing())
			{
				nfcDialog.dismiss();
			}
		}
		catch(Exception e)
		{
			Log.e("GENESIS-SYSTEMS", "dismiss dlg_nfc error", e);
		}
		
		try
		{
			if(nfcAdapter != null)
			{
				nfcAdapter.disableReaderMode(activeActivity);
			}
		}
		catch(Exception e)
		{
			Log.e("GENESIS-SYSTEMS", "NFC disableReaderMode error", e);
		}
		
		try
		{
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
			lbm.unregisterReceiver(otpReceiver);
			lbm.unregisterReceiver(receiver);
			lbm.unregisterReceiver(taskRunner);
		}
		catch(Exception e)
		{
			ResultUtils.logError(e, new StringBuilder("Context register error: "), "GENESIS-SYSTEMS");
		}
		
		try
		{
			// The auth receiver was also registered on the context, so it is removed there too;
			// Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
			// not registered, and the catch logs it.
			unregisterReceiver(receiver);// Use the local reference
			Log.i("GENESIS-SYSTEMS", "MQTT UNREGISTER(MQTTReceiver)");
		}
		catch(Exception e)
		{
			ResultUtils.logError(e, new StringBuilder("Error:"), "GENESIS-SYSTEMS");
		}
		
		// Unregister the internet monitor
		try
		{
			// stateListener is registered only when the network setting is Y, so on other setups
			// this call throws and the catch logs it.
			unregisterReceiver(stateListener);
		}
		catch(Exception e)
		{
			Log.e("GENESIS-SYSTEMS", "networkStatusReceiver unregister error", e);
		}
		
		// Reset local receivers guard so they can be cleanly registered again on next launch
		receiversRegistered = false;
	}
}
