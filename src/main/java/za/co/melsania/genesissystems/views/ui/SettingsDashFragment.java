/*
 * Settings dashboard screen. When its view is created it finds a NavController, binds the header,
 * the floating action menu and one card per settings area, then calls SetupPage. SetupPage runs a
 * supplier on the io scheduler and hands the resulting SparseArray (code at key 0, message at key
 * 1) to an Observer on the main thread; code "0" leads to RefreshMethod, which shows or hides
 * cards from the user's access flags and writes the profile summary. loadPageState fills
 * USER_MOD_Access, USER_REP_Access and admin_user, so it must run before RefreshMethod reads them.
 * Upload, restore, shop update, device unlink and MQTT topic removal follow the same
 * background-then-main-thread pattern. Screens started through launchActivity can return status
 * XX, which ends the host activity with that same status.
 */
package za.co.melsania.genesissystems.views.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.work.WorkManager;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.AnchorNames;
import unnamed.ListAndUploadUtils;
import unnamed.ActionClickListener4;
import unnamed.BadAppParamMatcher;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import unnamed.ClickHandler;
import unnamed.DialogActionListener;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.ErrorThrowers;
import unnamed.GenesisDialogClickHandler;
import unnamed.ListSource;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.NavClickListener;
import unnamed.ParamSupplier;
import unnamed.RequestParamsMap;
import unnamed.ResourceNameUtil;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;
import unnamed.SettingsFilter;
import unnamed.TaskDispatcher;
import unnamed.TokenSaveTask;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.ObjectJsonUtils;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.AppParam;
import za.co.melsania.genesissystems.model.SysAccess;
import za.co.melsania.genesissystems.model.SysParameter;
import za.co.melsania.genesissystems.model.SysTillReg;
import za.co.melsania.genesissystems.model.SysUserGroup;
import za.co.melsania.genesissystems.views.AuditActivity;
import za.co.melsania.genesissystems.views.LogFileActivity;
import za.co.melsania.genesissystems.views.MailJobsActivity;
import za.co.melsania.genesissystems.views.NotificationListActivity;
import za.co.melsania.genesissystems.views.PrintJobsActivity;
import za.co.melsania.genesissystems.views.ReportsActivity;
import za.co.melsania.genesissystems.widgets.CoreFragment;
import za.co.melsania.genesissystems.widgets.DialogUtils;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.NoImeEditText;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

public class SettingsDashFragment extends CoreFragment {

    /**
     * Header menu button. It is kept as a field because RefreshMethod hides it while no system
     * user is signed in and shows it again once one is.
     */
    ImageButton btnMenu;

    /**
     * Restore and save profile-parameter actions. RefreshMethod shows both only when a bad_user
     * entry matches SettingsFilter selector 11 or module access key 22 is "Y"; otherwise both are
     * GONE.
     */
    FloatingActionButton subRestoreProfileParameters, subSaveProfileParameters;

    /**
     * One card per settings area. loadMain_Controls binds each card and gives it a click listener;
     * RefreshMethod sets its visibility from admin_user, the fixed administrator names and the
     * per-key module access flags.
     */
    CardView btnPrinters, btnPeripherals, btnGeneral, btnCamera, btnScanner, btnTemplates, btnUISet, btnTriggers, btnProfiles, btnTenderTypes, btnCardDevices, btnUsers, btnTills, btnCodes, btnParams, btnStores, btnBlueLabel, btnBlueLabelMeter, btnScale, btnPoleDisplay, btnReportTemplates, btnDisplays, btnUserShifts, btnTransactionType, btnSalesRep, btnWarehouse;

    /**
     * Resolved once in onCreateView and used only by navTo. It stays null if that lookup never
     * runs, so navigation before the view exists fails.
     */
    NavController navController;

    private FloatingActionMenu vwActions;

    private TextView lblDisplay;

    private ImageView picMain;

    /**
     * Tap-counter state for handleTapCounter. Element 0 holds the number of taps in the current
     * burst and the time of the last tap in milliseconds; both persist across taps because they
     * are fields.
     */
    final int[] clickCount = {0};
    final long[] lastClickTime = {0};

    /**
     * Module access flags for the "UTL" module, keyed by access number, where "Y" grants the
     * right. They are empty until loadPageState loads them for a current profile, and
     * RefreshMethod reads them by key (2, 4, 12, 14, 22, 47, 53, 76, 84) to decide card
     * visibility.
     */
    SparseArray<String> USER_MOD_Access = new SparseArray<>();
    /**
     * Report access flags for the "REP" module. Only key 1 is read, to decide whether the report
     * templates card stays visible.
     */
    SparseArray<String> USER_REP_Access = new SparseArray<>();
    /**
     * Broad admin flag. loadPageState sets it from app access key 2 or a bad_user match, and a
     * successful system sign-in in RefreshMethod or handleTapCounter forces it to true before the
     * page reloads.
     */
    boolean admin_user = false;

    /**
     * Branch-selection mode. It comes from saved state or activity extras, is cleared by
     * loadPageState when the profile is missing or not in the GENESIS group, adds an asterisk
     * after the shop code in the summary and is passed on to server import.
     */
    private boolean SELECT_BRANCH = false;

    /**
     * Holds the subscriptions of SetupPage, UploadAppParameters, confirmUnlinkDevice and
     * unlinkTopicAction, so onDestroyView can cancel their pending main-thread callbacks.
     * UpdateProfileParameters and restoreProfileParameters do not add theirs, so clearing this
     * container does not stop them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment reaches the created state; calling it later throws. Every screen launched from
     * the menu actions goes through this one launcher, and the TaskDispatcher passed here receives
     * the results.
     */
    protected final ActivityResultLauncher launchActivity
            = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TaskDispatcher(this, (byte) 0));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over intent extras. After recreation the extras are not read
        // again, so a value cleared by loadPageState survives a configuration change instead of
        // being reset from the launching intent.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("SELECT_BRANCH")) {
                SELECT_BRANCH = savedInstanceState.getBoolean("SELECT_BRANCH");
            }
        } else {
            // Assumes the fragment is attached, because getActivity() is dereferenced directly. A
            // missing key leaves SELECT_BRANCH at false.
            BaseBundle extras = getActivity().getIntent().getExtras();
            if (extras != null && extras.containsKey("SELECT_BRANCH")) {
                SELECT_BRANCH = extras.getBoolean("SELECT_BRANCH");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_dash, container, false);

        // When the host activity is missing, the layout is still returned but nothing is bound, no
        // database is opened and SetupPage never runs; the user only sees the toast.
        curActivity = (MyAppActivity) getActivity();
        if (curActivity != null) {
            // find the nav controller from this fragment, its parents or the root view
            Fragment fragment = this;
            NavController controller;
            // Walks up the fragment tree. For each fragment it checks whether that fragment is a
            // NavHostFragment, then whether its parent manager's primary navigation fragment is
            // one, then moves to the parent. For example, if this fragment sits directly inside a
            // NavHostFragment, the first pass finds that host as the primary navigation fragment
            // and takes its controller.
            while (true) {
                // The parent chain is exhausted, so the last option is the fragment's own root
                // view. If there is none, ErrorThrowers.throwIllegalState is called with the
                // fragment in the message and onCreateView returns null.
                if (fragment == null) {
                    View rootView = getView();
                    if (rootView == null) {
                        ErrorThrowers.throwIllegalState("Fragment ", this, " does not have a NavController set");
                        return null;
                    }
                    controller = Navigation.findNavController(rootView);
                    break;
                }
                if (fragment instanceof NavHostFragment) {
                    controller = ((NavHostFragment) fragment).getNavController();
                    break;
                }
                Fragment primaryNavFragment = fragment.getParentFragmentManager().getPrimaryNavigationFragment();
                if (primaryNavFragment instanceof NavHostFragment) {
                    controller = ((NavHostFragment) primaryNavFragment).getNavController();
                    break;
                }
                fragment = fragment.getParentFragment();
            }
            navController = controller;

            curActivity.setTitle("Settings");
            // A single DialogUtils per activity is shared by every status, error and success
            // dialog in this class, so it is created only when the activity does not already have
            // one.
            if (curActivity.dlg == null)
                curActivity.dlg = new DialogUtils(curActivity);

            //Initialize Database
            myDB = hubDB.getInstance(curActivity);

            // Order matters: the header binds btnMenu, and loadMain_Controls binds every other
            // view and then calls SetupPage last. A load started earlier would reach RefreshMethod
            // with null views.
            loadHeader_Controls_HDR(view);
            loadMain_Controls(view);
        } else {
            Toast.makeText(getContext(), "Something went wrong opening this screen. Please try again.", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written here so that onCreate on recreation reads this value instead of the original
        // intent extras.
        outState.putBoolean("SELECT_BRANCH", SELECT_BRANCH);
    }

    @Override
    public void onDestroy() {
        // Closes the database handle taken in onCreateView. Any exception from close is swallowed
        // so super.onDestroy still runs.
        try {
            myDB.close();
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pending SetupPage, upload and unlink callbacks are disposed here so they never update
        // views of a destroyed layout; the container is cleared, not disposed, so the next view's
        // SetupPage still runs.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Builds the settings menu dialog. Each button gets a DialogActionListener bound to this
     * fragment and the dialog, and the byte picks the action to run. Selectors 0 to 13 are used
     * here and selector 14 is used by the unlink confirmation in UnlinkDevice. Any exception while
     * building the dialog is shown through the shared error dialog.
     */
    public void MainMenu() {
        try {
            final GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
            dialog.setContentView(R.layout.dialog_setting_menu);

            TextView title = dialog.findViewById(R.id.title);
            TextView message = dialog.findViewById(R.id.message);
            ImageButton btnClose = dialog.findViewById(R.id.btnClose);

            Button btnNotifications = dialog.findViewById(R.id.btnNotifications);
            Button btnServerImport = dialog.findViewById(R.id.btnServerImport);
            Button btnServerHost = dialog.findViewById(R.id.btnApiHost);
            Button btnAppManual = dialog.findViewById(R.id.btnAppManual);
            Button btnServerApps = dialog.findViewById(R.id.btnMelsaNia);
            Button btnServerCloud = dialog.findViewById(R.id.btnGenesisCloud);
            Button btnAppNotes = dialog.findViewById(R.id.btnWhatsNew);
            Button btnLogTable = dialog.findViewById(R.id.btnLogFile);
            Button btnPrintJobs = dialog.findViewById(R.id.btnPrintJobs);
            Button btnMailJobs = dialog.findViewById(R.id.btnMailJobs);
            Button btnCheckUpdate = dialog.findViewById(R.id.btnUpdate);
            Button btnAbout = dialog.findViewById(R.id.btnAbout);
            Button btnReports = dialog.findViewById(R.id.btnReports);
            Button btnAudit = dialog.findViewById(R.id.btnAppAudit);

            // The close button uses GenesisDialogClickHandler selector 12 with only the dialog,
            // not the fragment, so it cannot reach fragment state.
            btnClose.setOnClickListener(new GenesisDialogClickHandler(dialog, (byte) 12));

            btnAppNotes.setOnClickListener(new DialogActionListener(this, dialog, (byte) 5));
            btnServerApps.setOnClickListener(new DialogActionListener(this, dialog, (byte) 6));
            btnServerCloud.setOnClickListener(new DialogActionListener(this, dialog, (byte) 7));
            btnServerHost.setOnClickListener(new DialogActionListener(this, dialog, (byte) 8));
            btnAppManual.setOnClickListener(new DialogActionListener(this, dialog, (byte) 9));
            btnServerImport.setOnClickListener(new DialogActionListener(this, dialog, (byte) 10));

            btnAudit.setOnClickListener(new DialogActionListener(this, dialog, (byte) 11));
            btnReports.setOnClickListener(new DialogActionListener(this, dialog, (byte) 12));
            btnNotifications.setOnClickListener(new DialogActionListener(this, dialog, (byte) 13));
            btnLogTable.setOnClickListener(new DialogActionListener(this, dialog, (byte) 0));

            btnMailJobs.setOnClickListener(new DialogActionListener(this, dialog, (byte) 1));
            btnPrintJobs.setOnClickListener(new DialogActionListener(this, dialog, (byte) 2));

            // Server import is offered only when module access key 1 is "Y" or the current system
            // user matches one of three fixed administrator names, compared without case. A null
            // CURRENT_SYSUSER throws here, and the catch turns that into an error dialog.
            if (Utils.Number_Map_String(USER_MOD_Access, 1).equalsIgnoreCase("Y") || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("MORGAN") || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("ROOT") || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("SYSADMIN")) {
                btnServerImport.setVisibility(View.VISIBLE);
            } else {
                btnServerImport.setVisibility(View.GONE);
            }
            btnCheckUpdate.setOnClickListener(new DialogActionListener(this, dialog, (byte) 3));
            btnAbout.setOnClickListener(new DialogActionListener(this, dialog, (byte) 4));

            title.setText(Utils.fromHtml(curActivity.getResources().getString(R.string.app_name)));
            message.setText(Utils.fromHtml("Please select Method:"));

            dialog.show();
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Collapses the floating action menu with animation. Every action started from that menu calls
     * this first, so the menu is closed before its dialog or background work begins.
     */
    public void CloseActions() {
        vwActions.close(true);
    }

    /**
     * Loads the page state off the main thread. It shows the full-screen status view, runs
     * ParamSupplier selector 4 on the io scheduler and handles the result on the main thread: code
     * "0" calls RefreshMethod, any other non-empty code shows the message, and an empty code shows
     * the message prefixed with "[error_code]". It is called again after sign-in and after a
     * parameter restore.
     */
    private void SetupPage() {
        try {
            // first get working on background thread
            curActivity.dlg.StatusFullView(true, "Loading dashboard...");
            new ObservableFromCallable(new ParamSupplier(this, (byte) 4))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registered so onDestroyView can dispose it and the result never
                            // reaches views of a destroyed layout.
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(SparseArray<String> results) {
                            try {
                                String code = Utils.Number_Map_String(results, 0);
                                String message = Utils.Number_Map_String(results, 1);
                                // Each branch clears the status view before showing anything, so
                                // the loading overlay never stays over a dialog.
                                if (!code.isEmpty()) {
                                    curActivity.dlg.StatusView(false, "");
                                    if (code.equalsIgnoreCase("0")) {
                                        RefreshMethod();
                                    } else {
                                        curActivity.dlg.ErrorDialog(message);
                                    }
                                } else {
                                    curActivity.dlg.StatusView(false, "");
                                    curActivity.dlg.ErrorDialog("[error_code]" + message);
                                }
                            } catch (Throwable ex) {
                                ex.fillInStackTrace();
                                curActivity.dlg.StatusView(false, "");
                                curActivity.dlg.ErrorDialog(ex.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable exception) {
                            try {
                                curActivity.dlg.ErrorDialog("Something went wrong. Please try again.");
                            } catch (Throwable ex) {
                                ex.fillInStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Throwable ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Blocking page-state load that returns code "0" with "Ready", or "E-0006" with a retry
     * message when any Throwable occurs. It mutates SELECT_BRANCH, admin_user and both access
     * maps, which RefreshMethod then reads, and it may reload local parameters from the database.
     * Because of the database work it belongs on a background thread.
     */
    public SparseArray loadPageState() {
        SparseArray<String> results = new SparseArray<>();
        try {
            // first check profile
            if (GENESIS.CurrentProfile == null || !GENESIS.CurrentProfile.PROFILE_GROUP.equalsIgnoreCase("GENESIS")) {
                SELECT_BRANCH = false;
            }

            // recheck parameters
            if (GENESIS.NeedsParamRestart()) {
                GENESIS.ReLoadLocalParameters(myDB, null);
            }

            // lookup user groups
            if (GENESIS.USER_APP_Access.size() > 0) {
                admin_user = Utils.Number_Map_String(GENESIS.USER_APP_Access, 2).equalsIgnoreCase("Y");
            }
            // A bad_user entry matching SettingsFilter selector 12 forces admin even when app
            // access key 2 said otherwise.
            if (Arrays.stream(GENESIS.bad_user).anyMatch(new SettingsFilter((byte) 12))) {
                admin_user = true;
            }

            // cache security info
            if (GENESIS.CurrentProfile != null) {
                // select user access for this module
                USER_MOD_Access = myDB.getSysUserAccess(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, GENESIS.CURRENT_USERCODE, "UTL");
                USER_REP_Access = myDB.getSysUserAccess(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, GENESIS.CURRENT_USERCODE, "REP");
            }

            results.put(0, "0");
            results.put(1, "Ready");
        } catch (Throwable ex) {
            ex.fillInStackTrace();
            results.put(0, "E-0006");
            results.put(1, "The page didn't load. Please try again.");
        }
        return results;
    }

    /**
     * Applies the loaded state to the views and must run on the main thread. Visibility is decided
     * in layers, where later steps overwrite earlier ones: the admin_user block first, then
     * per-key overrides for users outside three fixed administrator names, then the
     * report-template rule. After that it writes the HTML summary and finally triggers a system
     * sign-in when no system user is set.
     */
    private void RefreshMethod() {
        // load logo pic
        String SETT_CHOOSE_IMG_360 = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 905);
        // Setting 905 "Y" loads the 360 image URL into the main picture; any other value leaves
        // the picture as it is.
        if (SETT_CHOOSE_IMG_360.equalsIgnoreCase("Y")) {
            Utils.DisplayImage(curActivity, GENESIS.Full_IMAGE_URL_360, picMain);
        }

        if (Arrays.stream(GENESIS.bad_user).anyMatch(new SettingsFilter((byte) 11)) || Utils.Number_Map_String(USER_MOD_Access, 22).equalsIgnoreCase("Y")) {
            subRestoreProfileParameters.setVisibility(View.VISIBLE);
            subSaveProfileParameters.setVisibility(View.VISIBLE);
        } else {
            subRestoreProfileParameters.setVisibility(View.GONE);
            subSaveProfileParameters.setVisibility(View.GONE);
        }

        // The admin block shows every card. The non-admin branch hides most cards but never
        // touches tender types, card devices, users, tills, codes, parameters or stores, so those
        // keep their layout default or whatever visibility an earlier refresh left.
        if (admin_user) {
            btnPrinters.setVisibility(View.VISIBLE);
            btnPeripherals.setVisibility(View.VISIBLE);
            btnDisplays.setVisibility(View.VISIBLE);
            btnGeneral.setVisibility(View.VISIBLE);
            btnCamera.setVisibility(View.VISIBLE);
            btnScanner.setVisibility(View.VISIBLE);
            btnTemplates.setVisibility(View.VISIBLE);
            btnUISet.setVisibility(View.VISIBLE);
            btnTriggers.setVisibility(View.VISIBLE);
            btnProfiles.setVisibility(View.VISIBLE);
            btnTenderTypes.setVisibility(View.VISIBLE);
            btnCardDevices.setVisibility(View.VISIBLE);
            btnUsers.setVisibility(View.VISIBLE);
            btnUserShifts.setVisibility(View.VISIBLE);
            btnTills.setVisibility(View.VISIBLE);
            btnCodes.setVisibility(View.VISIBLE);
            btnParams.setVisibility(View.VISIBLE);
            btnStores.setVisibility(View.VISIBLE);
            btnBlueLabel.setVisibility(View.VISIBLE);
            btnBlueLabelMeter.setVisibility(View.VISIBLE);
            btnScale.setVisibility(View.VISIBLE);
            btnPoleDisplay.setVisibility(View.VISIBLE);
            btnTransactionType.setVisibility(View.VISIBLE);
            btnSalesRep.setVisibility(View.VISIBLE);
            btnWarehouse.setVisibility(View.VISIBLE);
        } else {
            btnPrinters.setVisibility(View.GONE);
            btnPeripherals.setVisibility(View.GONE);
            btnDisplays.setVisibility(View.GONE);
            btnGeneral.setVisibility(View.GONE);
            btnCamera.setVisibility(View.GONE);
            btnScanner.setVisibility(View.GONE);
            btnTemplates.setVisibility(View.GONE);
            btnUISet.setVisibility(View.GONE);
            btnTriggers.setVisibility(View.GONE);
            btnProfiles.setVisibility(View.GONE);
            btnBlueLabel.setVisibility(View.GONE);
            btnBlueLabelMeter.setVisibility(View.GONE);
            btnScale.setVisibility(View.GONE);
            btnPoleDisplay.setVisibility(View.GONE);
            btnTransactionType.setVisibility(View.GONE);
            btnSalesRep.setVisibility(View.GONE);
            btnWarehouse.setVisibility(View.GONE);
            btnUserShifts.setVisibility(View.GONE);
        }

        // Users outside the three fixed administrator names get per-key overrides on top of the
        // admin block. For example, a user with admin_user true whose module key 84 is not "Y"
        // still loses printers, peripherals, displays, camera, scanner, scale and pole display.
        // Profiles and both Blue Label cards are always hidden for these users. Templates are
        // hidden first and shown again only when key 22 is "Y".
        if (GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("MORGAN") || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("ROOT") || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("SYSADMIN")) {
        } else {
            btnTemplates.setVisibility(View.GONE);
            btnProfiles.setVisibility(View.GONE);
            btnBlueLabel.setVisibility(View.GONE);
            btnBlueLabelMeter.setVisibility(View.GONE);

            // Key 2 controls users and user shifts together.
            if (Utils.Number_Map_String(USER_MOD_Access, 2).equalsIgnoreCase("Y")) {
                btnUsers.setVisibility(View.VISIBLE);
                btnUserShifts.setVisibility(View.VISIBLE);
            } else {
                btnUsers.setVisibility(View.GONE);
                btnUserShifts.setVisibility(View.GONE);
            }
            if (Utils.Number_Map_String(USER_MOD_Access, 12).equalsIgnoreCase("Y")) {
                btnStores.setVisibility(View.VISIBLE);
            } else {
                btnStores.setVisibility(View.GONE);
            }
            if (Utils.Number_Map_String(USER_MOD_Access, 4).equalsIgnoreCase("Y")) {
                btnCodes.setVisibility(View.VISIBLE);
            } else {
                btnCodes.setVisibility(View.GONE);
            }
            if (Utils.Number_Map_String(USER_MOD_Access, 14).equalsIgnoreCase("Y")) {
                btnTills.setVisibility(View.VISIBLE);
            } else {
                btnTills.setVisibility(View.GONE);
            }
            if (Utils.Number_Map_String(USER_MOD_Access, 47).equalsIgnoreCase("Y")) {
                btnTenderTypes.setVisibility(View.VISIBLE);
            } else {
                btnTenderTypes.setVisibility(View.GONE);
            }
            if (Utils.Number_Map_String(USER_MOD_Access, 53).equalsIgnoreCase("Y")) {
                btnCardDevices.setVisibility(View.VISIBLE);
            } else {
                btnCardDevices.setVisibility(View.GONE);
            }
            if (Utils.Number_Map_String(USER_MOD_Access, 76).equalsIgnoreCase("Y")) {
                btnParams.setVisibility(View.VISIBLE);
            } else {
                btnParams.setVisibility(View.GONE);
            }

            // Key 84 controls every device card as a group.
            if (Utils.Number_Map_String(USER_MOD_Access, 84).equalsIgnoreCase("Y")) {
                btnPrinters.setVisibility(View.VISIBLE);
                btnPeripherals.setVisibility(View.VISIBLE);
                btnDisplays.setVisibility(View.VISIBLE);
                btnCamera.setVisibility(View.VISIBLE);
                btnScanner.setVisibility(View.VISIBLE);
                btnScale.setVisibility(View.VISIBLE);
                btnPoleDisplay.setVisibility(View.VISIBLE);
            } else {
                btnPrinters.setVisibility(View.GONE);
                btnPeripherals.setVisibility(View.GONE);
                btnDisplays.setVisibility(View.GONE);
                btnCamera.setVisibility(View.GONE);
                btnScanner.setVisibility(View.GONE);
                btnScale.setVisibility(View.GONE);
                btnPoleDisplay.setVisibility(View.GONE);
            }

            // Key 22 controls general, UI settings, triggers and templates. It is the same key
            // that shows the restore and save parameter actions above.
            if (Utils.Number_Map_String(USER_MOD_Access, 22).equalsIgnoreCase("Y")) {
                btnGeneral.setVisibility(View.VISIBLE);
                btnUISet.setVisibility(View.VISIBLE);
                btnTriggers.setVisibility(View.VISIBLE);
                btnTemplates.setVisibility(View.VISIBLE);
            } else {
                btnTemplates.setVisibility(View.GONE);
                btnGeneral.setVisibility(View.GONE);
                btnUISet.setVisibility(View.GONE);
                btnTriggers.setVisibility(View.GONE);
            }
        }


        // Report templates are visible by default. They are hidden only when a user code is set,
        // that code is neither ROOT nor the other fixed name, and REP access key 1 is not "Y".
        // This rule checks CURRENT_USERCODE, not CURRENT_SYSUSER. A null user code leaves the card
        // visible.
        btnReportTemplates.setVisibility(View.VISIBLE);
        if (GENESIS.CURRENT_USERCODE != null) {
            if (GENESIS.CURRENT_USERCODE.equalsIgnoreCase("ROOT") || GENESIS.CURRENT_USERCODE.equalsIgnoreCase("MORGAN") || Utils.Number_Map_String(USER_REP_Access, 1).equalsIgnoreCase("Y")) {
            } else {
                btnReportTemplates.setVisibility(View.GONE);

            }
        }

        // Builds the HTML summary. With a profile whose S2SCODE is non-null and empty, it lists
        // the upper-cased customer number, company, branch and database name. Otherwise it shows
        // the upper-cased shop code, with a trailing asterisk when SELECT_BRANCH is on. For
        // example, S2SCODE "ab12" with branch selection on gives "Shop Code:
        // <strong>AB12*</strong>". User, app version, device ID and device name follow in every
        // case.
        StringBuilder strBuff = new StringBuilder();
        if (GENESIS.CurrentProfile != null) {
            if (GENESIS.CurrentProfile.S2SCODE != null && GENESIS.CurrentProfile.S2SCODE.isEmpty()) {
                strBuff.append("Customer Number: <strong>");
                strBuff.append(GENESIS.CurrentProfile.ServerCode.toUpperCase());
                strBuff.append("</strong>");
                strBuff.append("<br/>");
                strBuff.append("Company Code: <strong>");
                strBuff.append(GENESIS.CurrentProfile.CO);
                strBuff.append("</strong>");
                strBuff.append("<br/>");
                strBuff.append("Branch Code: <strong>");
                strBuff.append(GENESIS.CurrentProfile.BRANCH);
                strBuff.append("</strong>");
                strBuff.append("<br/>");
                strBuff.append("DB Name: <strong>");
                strBuff.append(GENESIS.CurrentProfile.Primary_DB_NAME);
                strBuff.append("</strong>");
            } else {
                if (SELECT_BRANCH) {
                    strBuff.append("Shop Code: <strong>");
                    strBuff.append(GENESIS.CurrentProfile.S2SCODE.toUpperCase());
                    strBuff.append("*");
                    strBuff.append("</strong>");
                } else {
                    strBuff.append("Shop Code: <strong>");
                    strBuff.append(GENESIS.CurrentProfile.S2SCODE.toUpperCase());
                    strBuff.append("</strong>");
                }
            }
        } else
            strBuff.append("Customer Number: <strong>N/A</strong>");
        strBuff.append("<br/>");
        strBuff.append("User: <strong>");
        strBuff.append(GENESIS.CURRENT_SYSUSER);
        strBuff.append("</strong>");
        strBuff.append("<br/>");
        strBuff.append("App Version: <strong>");
        strBuff.append(GENESIS.APP_VERSION);
        strBuff.append("</strong>");
        strBuff.append("<br/>");
        strBuff.append("Device ID: <strong>");
        strBuff.append(GENESIS.DEVICE_ID);
        strBuff.append("</strong>");
        strBuff.append("<br/>");
        strBuff.append("Device Name: <strong>");
        strBuff.append(GENESIS.DEVICE_NAME);
        strBuff.append("</strong>");
        // fromHtml renders the strong and br tags built above as bold text and line breaks.
        lblDisplay.setText(Utils.fromHtml(strBuff.toString()));

        // With no system user, the menu and action buttons are hidden and a sign-in starts with an
        // empty user name. Code "0" sets admin_user and reruns the whole page load. Any other
        // code, or an error, finishes the host activity, so the dashboard is never left without a
        // signed-in user.
        String currentUserId = GENESIS.CURRENT_SYSUSER;
        if (currentUserId == null || currentUserId.isEmpty()) {
            btnMenu.setVisibility(View.GONE);
            vwActions.setVisibility(View.GONE);
            GENESIS.SystemSignIn(curActivity, "", new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> results) {
                    Log.w("SYS-USER", GENESIS.CURRENT_SYSUSER);

                    String ResultCode = Utils.Number_Map_String(results, 0);
                    if (!ResultCode.equalsIgnoreCase("0")) {
                        curActivity.finish();
                        return;
                    }

                    // Set before SetupPage. loadPageState only changes admin_user when app access
                    // has entries or bad_user matches, so otherwise this value survives the
                    // reload.
                    admin_user = true;
                    SetupPage();
                }

                @Override
                public void onActionError(Throwable error) {
                    Log.w("SYS-USER", GENESIS.CURRENT_SYSUSER);

                    curActivity.finish();
                }
            });
        } else {
            btnMenu.setVisibility(View.VISIBLE);
            vwActions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the header. btnMenu is stored because RefreshMethod changes its visibility; the power
     * and menu buttons use ClickHandler selectors 3 and 4.
     */
    public void loadHeader_Controls_HDR(View view) {

        ImageButton btnPower = view.findViewById(R.id.btnPower);
        btnMenu = view.findViewById(R.id.btnMenu);

        TextView txtHeader = view.findViewById(R.id.txtHeader);
        txtHeader.setText(Utils.fromHtml("Settings"));
        btnPower.setOnClickListener(new ClickHandler(this, (byte) 3));
        btnMenu.setOnClickListener(new ClickHandler(this, (byte) 4));
    }

    /**
     * Binds the floating actions and every settings card, attaches listeners and then starts
     * SetupPage. If any lookup or listener setup throws, a "Window Error" toast appears and
     * SetupPage is never called, so the page keeps its layout defaults.
     */
    public void loadMain_Controls(View view) {
        try {
            vwActions = view.findViewById(R.id.vwActions);

            final FloatingActionButton subClearTokens = view.findViewById(R.id.subClearTokens);
            final FloatingActionButton subUnlink = view.findViewById(R.id.subUnlink);
            final FloatingActionButton subUnlinkMqtt = view.findViewById(R.id.subUnlinkMqtt);
            final FloatingActionButton subWizzardSettings = view.findViewById(R.id.subWizardSettings);
            final FloatingActionButton subAppParameterUpload = view.findViewById(R.id.subAppParameterUpload);
            subRestoreProfileParameters = view.findViewById(R.id.subRestoreProfileParameters);
            subSaveProfileParameters = view.findViewById(R.id.subSaveProfileParameters);

            // The app-parameter upload action is made visible, and given a listener, only for one
            // fixed system user name; for anyone else it keeps its layout visibility and has no
            // handler. A null CURRENT_SYSUSER throws here and ends in the window-error toast.
            if (GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("MORGAN")) {
                subAppParameterUpload.setVisibility(View.VISIBLE);
                subAppParameterUpload.setOnClickListener(new ClickHandler(this, (byte) 5));
            }

            // NavClickListener selectors used in this method run from 0 to 29 with 10 and 21 on
            // these two actions; each card or action has its own selector, and the card number
            // list skips no value used elsewhere.
            subRestoreProfileParameters.setOnClickListener(new NavClickListener(this, (byte) 10));
            subSaveProfileParameters.setOnClickListener(new NavClickListener(this, (byte) 21));

            subUnlink.setOnClickListener(new NavClickListener(this, (byte) 26));
            subUnlinkMqtt.setOnClickListener(new NavClickListener(this, (byte) 27));

            subWizzardSettings.setOnClickListener(new NavClickListener(this, (byte) 28));
            subClearTokens.setOnClickListener(new NavClickListener(this, (byte) 29));


            // settings
            btnPrinters = view.findViewById(R.id.btnPrinters);
            btnPeripherals = view.findViewById(R.id.btnPeripherals);
            btnGeneral = view.findViewById(R.id.btnGeneral);
            btnCamera = view.findViewById(R.id.btnCamera);
            btnScanner = view.findViewById(R.id.btnScanner);
            btnTemplates = view.findViewById(R.id.btnTemplates);
            btnUISet = view.findViewById(R.id.btnUISet);
            btnTriggers = view.findViewById(R.id.btnTriggers);
            btnProfiles = view.findViewById(R.id.btnProfiles);
            btnTenderTypes = view.findViewById(R.id.btnTenderTypes);
            btnCardDevices = view.findViewById(R.id.btnCardDevices);
            btnUsers = view.findViewById(R.id.btnUsers);
            btnTills = view.findViewById(R.id.btnTills);
            btnCodes = view.findViewById(R.id.btnCodes);
            btnParams = view.findViewById(R.id.btnParams);
            btnStores = view.findViewById(R.id.btnStores);
            btnBlueLabel = view.findViewById(R.id.btnBlueLabel);
            btnBlueLabelMeter = view.findViewById(R.id.btnBlueLabelMeter);
            btnScale = view.findViewById(R.id.btnScale);
            btnPoleDisplay = view.findViewById(R.id.btnPoleDisplay);
            btnDisplays = view.findViewById(R.id.btnDisplays);
            btnUserShifts = view.findViewById(R.id.btnUserShifts);
            btnReportTemplates = view.findViewById(R.id.btnReportTemplates);
            btnTransactionType = view.findViewById(R.id.btnTransactionType);
            btnSalesRep = view.findViewById(R.id.btnSalesRep);
            btnWarehouse = view.findViewById(R.id.btnWarehouse);

            picMain = view.findViewById(R.id.picMain);
            // Uses ClickHandler selector 0, separate from the selectors 1 and 2 on the Blue Label
            // cards and 3 to 5 used in the header and upload action.
            picMain.setOnClickListener(new ClickHandler(this, (byte) 0));
            lblDisplay = view.findViewById(R.id.lblDisplay);

            btnBlueLabel.setOnClickListener(new ClickHandler(this, (byte) 1));
            btnBlueLabelMeter.setOnClickListener(new ClickHandler(this, (byte) 2));

            btnStores.setOnClickListener(new NavClickListener(this, (byte) 0));
            btnParams.setOnClickListener(new NavClickListener(this, (byte) 1));
            btnCodes.setOnClickListener(new NavClickListener(this, (byte) 2));

            btnUsers.setOnClickListener(new NavClickListener(this, (byte) 3));
            btnTills.setOnClickListener(new NavClickListener(this, (byte) 4));

            btnGeneral.setOnClickListener(new NavClickListener(this, (byte) 5));
            btnPrinters.setOnClickListener(new NavClickListener(this, (byte) 6));
            btnPeripherals.setOnClickListener(new NavClickListener(this, (byte) 7));

            btnCardDevices.setOnClickListener(new NavClickListener(this, (byte) 8));
            btnTenderTypes.setOnClickListener(new NavClickListener(this, (byte) 9));
            btnProfiles.setOnClickListener(new NavClickListener(this, (byte) 11));
            btnTriggers.setOnClickListener(new NavClickListener(this, (byte) 12));
            btnUISet.setOnClickListener(new NavClickListener(this, (byte) 13));
            btnTemplates.setOnClickListener(new NavClickListener(this, (byte) 14));
            btnCamera.setOnClickListener(new NavClickListener(this, (byte) 15));

            btnScale.setOnClickListener(new NavClickListener(this, (byte) 16));
            btnPoleDisplay.setOnClickListener(new NavClickListener(this, (byte) 17));
            btnTransactionType.setOnClickListener(new NavClickListener(this, (byte) 18));
            btnSalesRep.setOnClickListener(new NavClickListener(this, (byte) 19));
            btnWarehouse.setOnClickListener(new NavClickListener(this, (byte) 20));
            btnScanner.setOnClickListener(new NavClickListener(this, (byte) 22));
            btnUserShifts.setOnClickListener(new NavClickListener(this, (byte) 23));
            btnReportTemplates.setOnClickListener(new NavClickListener(this, (byte) 24));
            btnDisplays.setOnClickListener(new NavClickListener(this, (byte) 25));

            // Started last, so RefreshMethod finds every field above already bound.
            SetupPage();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            ListAndUploadUtils.showWindowError(ex, new StringBuilder("Window Error: "), getContext(), Toast.LENGTH_LONG);
        }
    }

    public void uploadParams(View v) {
        UploadAppParameters();
    }

    /**
     * Blocking upload. First it sends the "SYS"/"SYS" app parameters, then it collects "APP"
     * access rows for every user group of the company and uploads them. When any access rows
     * exist, the second call's result replaces the first; for example, a parameter upload
     * returning "X" followed by a successful access upload returns the access result. A Throwable
     * yields "E-0006".
     */
    public SparseArray buildUploadPayload() {
        SparseArray<String> results = new SparseArray<>();
        try {
            List<AppParam> params = myDB.getAppParamsUsers("SYS", "SYS");
            results = GENESIS.connection.UpdateAppParameters(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "Y", params);
            //push access rights
            List<SysAccess> userGroupAccessList = new ArrayList<>();
            List<SysUserGroup> userGroupList = myDB.getSysUserGroups(GENESIS.CurrentProfile.CO);
            //get user group accesses
            for (SysUserGroup userGroup : userGroupList) {
                userGroupAccessList.addAll(myDB.getSysUserGroupAccesses(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, userGroup.USERGROUP, "APP"));
            }
            if(!userGroupAccessList.isEmpty()){
                results = GENESIS.connection.UpdateUserGroupAccess(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "Y", userGroupAccessList, GENESIS.CURRENT_SYSUSER);
            }
        } catch (Throwable ex) {
            ex.fillInStackTrace();
            results.put(0, "E-0006");
            results.put(1, "The page didn't load. Please try again.");
        }
        return results;
    }

    /**
     * Closes the action menu, shows a status view and runs ParamSupplier selector 0 in the
     * background. Results are handled the same way as in SetupPage, except that success only
     * reruns RefreshMethod instead of reloading page state.
     */
    private void UploadAppParameters() {
        try {
            CloseActions();
            // first get working on background thread
            curActivity.dlg.StatusView(true, "Uploading parameters...");
            new ObservableFromCallable(new ParamSupplier(this, (byte) 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Tracked so the result callback is dropped when the view is destroyed
                            // mid-upload.
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(SparseArray<String> results) {
                            try {
                                String code = Utils.Number_Map_String(results, 0);
                                String message = Utils.Number_Map_String(results, 1);
                                if (!code.isEmpty()) {
                                    curActivity.dlg.StatusView(false, "");
                                    if (code.equalsIgnoreCase("0")) {
                                        RefreshMethod();
                                    } else {
                                        curActivity.dlg.ErrorDialog(message);
                                    }
                                } else {
                                    curActivity.dlg.StatusView(false, "");
                                    curActivity.dlg.ErrorDialog("[error_code]" + message);
                                }
                            } catch (Throwable ex) {
                                ex.fillInStackTrace();
                                curActivity.dlg.StatusView(false, "");
                                curActivity.dlg.ErrorDialog(ex.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable exception) {
                            try {
                                curActivity.dlg.ErrorDialog("Something went wrong. Please try again.");
                            } catch (Throwable ex) {
                                ex.fillInStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Throwable ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Runs ParamSupplier selector 2 in the background. On code "0" it shows the returned message
     * in a success dialog and calls RefreshMethod whether that dialog closes or fails. Other
     * codes, an empty code or an exception show an error dialog. Its subscription is not added to
     * disposables.
     */
    public void UpdateProfileParameters() {
        CloseActions();
        curActivity.dlg.StatusView(true, "Please wait...");

        // first get working on background thread
        new ObservableFromCallable(new ParamSupplier(this, (byte) 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SparseArray<String> results) {
                        try {
                            // The status view is cleared before the code is inspected, so it is
                            // gone whichever dialog follows.
                            curActivity.dlg.StatusView(false, "");
                            String code = Utils.Number_Map_String(results, 0);
                            String message = Utils.Number_Map_String(results, 1);
                            if (!code.isEmpty()) {
                                if (code.equalsIgnoreCase("0")) {
                                    curActivity.dlg.SuccessDialog(message, new DialogUtils.DialogListenerCallback() {
                                        @Override
                                        public void onClose() {
                                            RefreshMethod();
                                        }

                                        @Override
                                        public void onError(Throwable exception) {
                                            RefreshMethod();
                                        }
                                    });
                                } else {
                                    curActivity.dlg.ErrorDialog(message);
                                }
                            } else
                                curActivity.dlg.ErrorDialog(message);
                        } catch (Exception ex) {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        curActivity.dlg.ErrorDialog(exception.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Blocking shop-parameter push. It reads system parameters for the upper-cased company and
     * branch plus the "SYS"/"SYS" app parameters and sends both in one call. API_LICENSE_SKIP is
     * set to "Y" around the call and its previous value is put back afterwards. With no profile it
     * returns "E-0006" with "This app is not registered."
     */
    public SparseArray updateShopParameters() {
        SparseArray<String> results = new SparseArray<>();
        try {
            if (GENESIS.CurrentProfile != null) {
                String SKIP_API = GENESIS.API_LICENSE_SKIP;
                GENESIS.API_LICENSE_SKIP = "Y";

                String CO_CODE = GENESIS.CurrentProfile.CO.toUpperCase();
                String BRANCH_CODE = GENESIS.CurrentProfile.BRANCH.toUpperCase();

                List<SysParameter> paramList = myDB.getSysParameters(CO_CODE, BRANCH_CODE);
                List<AppParam> appList = myDB.getAppParams("SYS", "SYS");
                results = GENESIS.connection.UpdateShopParameters(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, paramList, appList);

                //reset
                GENESIS.API_LICENSE_SKIP = SKIP_API;
            } else {
                results.put(0, "E-0006");
                results.put(1, "This app is not registered.");
            }
        } catch (Exception e) {
            // ResultUtils.putFailure fills keys 0 and 1 from the exception with code "E-0006", and
            // key 2 is set to an empty string.
            ResultUtils.putFailure(e, results, 0, "E-0006", 1);
            results.put(2, "");
        }
        return results;
    }

    /**
     * View-click entry point that only starts restoreProfileParameters.
     */
    public void startRestoreParameters(View v) {
        restoreProfileParameters();
    }

    /**
     * Blocking restore of shop parameters from the server. It posts to ServerURL plus "V2" and
     * "GET-APPSTORE/SHOP-PARAMETERS" with the global parameters and the upper-cased company and
     * branch codes, then writes each returned row to the local database. It reports status text
     * through publishStatus while it works. The return value is "X" with the collected error text,
     * "0" with the import message or "Done", or "E-0006" on exception or when there is no profile.
     */
    public SparseArray restoreProfileData() {
        SparseArray<String> results = new SparseArray<>();
        try {
            if (GENESIS.CurrentProfile != null) {
                String SKIP_API = GENESIS.API_LICENSE_SKIP;
                GENESIS.API_LICENSE_SKIP = "Y";

                String CO_CODE = GENESIS.CurrentProfile.CO.toUpperCase();
                String BRANCH_CODE = GENESIS.CurrentProfile.BRANCH.toUpperCase();
                StringBuilder ERROR = new StringBuilder();
                StringBuilder MESSAGE = new StringBuilder();
                String MODCODE;
                String PARAMVALUE;
                int PARAMNO;

                JSONObject jsonRequest;
                RequestParamsMap requestParams;
                String API_ACTIVATION_URL;
                JsonObject JsonResponse;

                // The V2 base is built from the connection's ServerURL by plain concatenation, so
                // ServerURL must already end in a form that accepts "V2" directly after it.
                String INTL = GENESIS.connection.ServerURL + "V2";
                RequestParamsMap.reset();
                jsonRequest = GENESIS.connection.getMainPostObject();

                curActivity.dlg.publishStatus("Restoring <strong>Shop Parameters</strong>...");
                API_ACTIVATION_URL = Utils.CombineURL(INTL, "GET-APPSTORE/SHOP-PARAMETERS");
                requestParams = new RequestParamsMap();
                ListSource params = GENESIS.connection.AddGlobalParams(requestParams, false);
                params.put("co_code", CO_CODE);
                params.put("branch_code", BRANCH_CODE);

                JsonResponse = GENESIS.connection.web.HttpRequestJsonObject(API_ACTIVATION_URL, params, jsonRequest.toString());
                if (JsonResponse != null) {
                    String CODE = ObjectJsonUtils.JSON_String(JsonResponse, "CODE");
                    if (CODE.equalsIgnoreCase("0")) {
                        // Rows are processed only when CODE is "0" and RESULT is an array. When
                        // CODE is "0" but RESULT is not an array, neither ERROR nor MESSAGE is
                        // filled and the method returns "0" with "Done".
                        if (JsonResponse.get("RESULT") instanceof JsonArray) {
                            PARAMVALUE = "";
                            PARAMNO = 0;
                            JsonArray parameters = JsonResponse.getAsJsonArray("RESULT");
                            if (!parameters.isEmpty()) {

                                JsonObject paramObject;
                                for (int i = 0; i < parameters.size(); i++) {
                                    paramObject = parameters.get(i).getAsJsonObject();
                                    if (paramObject != null) {
                                        MODCODE = ObjectJsonUtils.JSON_String(paramObject, "MODCODE");
                                        PARAMNO = ObjectJsonUtils.JSON_Int(paramObject, "PARAMNO");
                                        PARAMVALUE = ObjectJsonUtils.JSON_String(paramObject, "PARAMVALUE");
                                        String PARAMNAME = ObjectJsonUtils.JSON_String(paramObject, "PARAMNAME");

                                        //update parameter
                                        if (MODCODE.equalsIgnoreCase("APP")) {
                                            if (Arrays.stream(GENESIS.bad_app_param).noneMatch(new BadAppParamMatcher(PARAMNO, (byte) 5))) {
                                                AppParam t = myDB.getAppParam("SYS", "SYS", PARAMNO);
                                                if (t != null)
                                                    myDB.updateAppParam("SYS", "SYS", PARAMNO, PARAMVALUE);
                                            }
                                        } else {
                                            SysParameter sysParameter = new SysParameter();
                                            sysParameter.CO = ObjectJsonUtils.JSON_String(paramObject, "CO");
                                            sysParameter.Branch = ObjectJsonUtils.JSON_String(paramObject, "BRANCH");
                                            sysParameter.MODCODE = MODCODE;
                                            sysParameter.paramNO = PARAMNO;
                                            sysParameter.paramValue = PARAMVALUE;
                                            sysParameter.paramName = PARAMNAME;
                                            if (PARAMNO > 0)
                                                myDB.updateSysParameter(sysParameter);
                                        }
                                    }
                                }

                                // The count is the size of the whole RESULT array, including
                                // skipped rows. For example, three rows where one APP row is
                                // blocked still reports 3 imported.
                                MESSAGE.append("System Parameters <strong>" + parameters.size() + "</strong> Imported!");
                                MESSAGE.append("<br/>");
                            } else {
                                ERROR.append("No Shop Parameters Found");
                                ERROR.append("<br/>");
                            }
                        }
                    } else {
                        ERROR.append(ObjectJsonUtils.JSON_String(JsonResponse, "MESSAGE"));
                        ERROR.append("<br/>");
                    }
                } else {
                    ERROR.append("[NETWORK-CONNECTION-ERROR] No Shop Parameters Found");
                    ERROR.append("<br/>");
                }
                //reset
                GENESIS.API_LICENSE_SKIP = SKIP_API;

                // Any error text wins. A network failure (null response) or a non-zero CODE
                // returns "X" even when nothing was written.
                if (!ERROR.toString().isEmpty()) {
                    results.put(0, "X");
                    results.put(1, ERROR.toString());
                } else {
                    results.put(0, "0");
                    if (!MESSAGE.toString().isEmpty()) {
                        results.put(1, MESSAGE.toString());
                    } else {
                        results.put(1, "Done");
                    }
                }
            } else {
                results.put(0, "E-0006");
                results.put(1, "This app is not registered.");
            }
        } catch (Exception e) {
            ResultUtils.putFailure(e, results, 0, "E-0006", 1);
            results.put(2, "");
        }
        return results;
    }

    /**
     * Runs ParamSupplier selector 1 in the background. On code "0" it shows "Done" and then reruns
     * SetupPage, not just RefreshMethod, so parameters and access maps are reloaded after the
     * restore. Its subscription is not tracked in disposables.
     */
    public void restoreProfileParameters() {
        CloseActions();
        curActivity.dlg.StatusView(true, "Please wait...");

        // first get working on background thread
        new ObservableFromCallable(new ParamSupplier(this, (byte) 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SparseArray<String> results) {
                        try {
                            curActivity.dlg.StatusView(false, "");
                            String code = Utils.Number_Map_String(results, 0);
                            String message = Utils.Number_Map_String(results, 1);
                            if (!code.isEmpty()) {
                                if (code.equalsIgnoreCase("0")) {
                                    curActivity.dlg.SuccessDialog("Done", new DialogUtils.DialogListenerCallback() {
                                        @Override
                                        public void onClose() {
                                            SetupPage();
                                        }

                                        @Override
                                        public void onError(Throwable exception) {
                                            SetupPage();
                                        }
                                    });
                                } else {
                                    curActivity.dlg.ErrorDialog(message);
                                }
                            } else
                                curActivity.dlg.ErrorDialog(message);
                        } catch (Exception ex) {
                            curActivity.dlg.ErrorDialog(ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable exception) {
                        curActivity.dlg.ErrorDialog(exception.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void clearTokensAction(View v) {
        actClearTokens();
    }

    public void navToBlueLabelVoucher(View v) {
        navTo(R.id.nav_bluelabel_voucher);
    }

    /**
     * Despite its name, this handler does not navigate; it starts UpdateProfileParameters.
     */
    public void navToBlueLabelHelper(View v) {
        UpdateProfileParameters();
    }

    public void navToBlueLabelMeter(View v) {
        navTo(R.id.nav_bluelabel_meter);
    }

    public void navToStores(View v) {
        navTo(R.id.nav_stores);
    }

    public void navToParameters(View v) {
        navTo(R.id.nav_parameter);
    }

    public void navToCodeMaster(View v) {
        navTo(R.id.nav_codemaster);
    }

    public void navToUsers(View v) {
        navTo(R.id.nav_users);
    }

    public void navToTillMaster(View v) {
        navTo(R.id.nav_till_master);
    }

    public void navToGeneral(View v) {
        navTo(R.id.nav_general);
    }

    /**
     * Printer settings (nav_printer) and the printer list (nav_printer_list) are separate
     * destinations.
     */
    public void navToPrinter(View v) {
        navTo(R.id.nav_printer);
    }

    public void navToPrinterList(View v) {
        navTo(R.id.nav_printer_list);
    }

    public void navToCardDevices(View v) {
        navTo(R.id.nav_card_devices);
    }

    public void navToTenderTypes(View v) {
        navTo(R.id.nav_tender_types);
    }

    public void navToProfiles(View v) {
        navTo(R.id.nav_profiles);
    }

    public void navToTriggers(View v) {
        navTo(R.id.nav_triggers);
    }

    public void navToUiSettings(View v) {
        navTo(R.id.nav_ui_settings);
    }

    public void navToTemplates(View v) {
        navTo(R.id.nav_templates);
    }

    public void navToCamera(View v) {
        navTo(R.id.nav_camera);
    }

    public void navToDisplays(View v) {
        navTo(R.id.nav_displays);
    }

    public void navToScale(View v) {
        navTo(R.id.nav_scale);
    }

    public void navToPoleDisplay(View v) {
        navTo(R.id.nav_pole_display);
    }

    public void navToTxtp(View v) {
        navTo(R.id.nav_txtp);
    }

    public void navToSalesRep(View v) {
        navTo(R.id.nav_salesrep);
    }

    public void navToWarehouse(View v) {
        navTo(R.id.nav_warehouse);
    }

    public void navToScanners(View v) {
        navTo(R.id.nav_scanners);
    }

    public void navToUserShifts(View v) {
        navTo(R.id.nav_user_shits);
    }

    public void navToReportTemplates(View v) {
        navTo(R.id.nav_report_templates);
    }

    /**
     * Reports status "0" with RESULT_OK to whoever started the host activity, then finishes it.
     */
    public void Out() {
        Intent intent = new Intent();
        intent.putExtra("Status", "0");
        curActivity.setResult(Activity.RESULT_OK, intent);
        curActivity.finish();
    }

    /**
     * Shows a yes/no confirmation. Close and No only dismiss (GenesisDialogClickHandler selectors
     * 13 and 14), while Yes uses DialogActionListener selector 14, which this class pairs with
     * this dialog.
     */
    public void UnlinkDevice() {
        CloseActions();
        final GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_query);

        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        ImageButton btnClose = dialog.findViewById(R.id.btnClose);

        Button btnYes = dialog.findViewById(R.id.btnYes);
        Button btnNo = dialog.findViewById(R.id.btnNo);

        btnClose.setOnClickListener(new GenesisDialogClickHandler(dialog, (byte) 13));
        btnNo.setOnClickListener(new GenesisDialogClickHandler(dialog, (byte) 14));

        btnYes.setOnClickListener(new DialogActionListener(this, dialog, (byte) 14));

        btnNo.setText(R.string.no);
        btnYes.setText(R.string.yes);
        title.setText(Utils.fromHtml("Unlink Device"));
        message.setText(Utils.fromHtml("Are you sure you want to unlink <b>Device</b>?"));

        dialog.show();
    }

    /**
     * Dismisses the confirmation and runs ParamSupplier selector 3 in the background. On code "0"
     * it returns status "XX" with RESULT_OK and finishes the host activity. Other results show the
     * message. The status view is cleared after the result is handled in every branch.
     */
    public void confirmUnlinkDevice(final GenesisDialog dialog, View v) {
        try {
            dialog.dismiss();
            curActivity.dlg.StatusView(true, "Unlinking...");
            new ObservableFromCallable(new ParamSupplier(this, (byte) 3))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(SparseArray<String> results) {
                            try {
                                String code = Utils.Number_Map_String(results, 0);
                                String message = Utils.Number_Map_String(results, 1);
                                if (!code.isEmpty()) {
                                    if (code.equalsIgnoreCase("0")) {
                                        Intent intent = new Intent();
                                        intent.putExtra("Status", "XX");
                                        curActivity.setResult(Activity.RESULT_OK, intent);
                                        curActivity.finish();
                                    } else {
                                        curActivity.dlg.ErrorDialog(message);
                                    }
                                } else {
                                    curActivity.dlg.ErrorDialog(message);
                                }
                                curActivity.dlg.StatusView(false, "");
                            } catch (Exception ex) {
                                curActivity.dlg.ErrorDialog(ex.getMessage());
                                curActivity.dlg.StatusView(false, "");
                            }
                        }

                        @Override
                        public void onError(Throwable exception) {
                            curActivity.dlg.StatusView(false, "");
                            curActivity.dlg.ErrorDialog(exception.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception ex) {
            ResultUtils.showError(ex, new StringBuilder("Error: "), curActivity, 1);
        }
    }

    /**
     * The topic is read from the field when the button is clicked, so later edits do not affect
     * the running task. TokenSaveTask selector 2 runs in the background. On code "0" a success
     * dialog is shown and the input dialog is dismissed; on failure the input dialog stays open so
     * the topic can be corrected.
     */
    public void unlinkTopicAction(final NoImeEditText txtInputSub, final GenesisDialog dialog_sign_auth, View v) {
        try {
            final String topic = txtInputSub.getText().toString();
            TokenSaveTask task = new TokenSaveTask(topic, (byte) 2);
            new ObservableFromCallable(task)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SparseArray<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(SparseArray<String> results) {
                            try {
                                String ResultCode = Utils.Number_Map_String(results, 0);
                                String message = Utils.Number_Map_String(results, 1);
                                if (!ResultCode.isEmpty()) {
                                    if (ResultCode.equalsIgnoreCase("0")) {
                                        curActivity.dlg.SuccessDialog(message);
                                        dialog_sign_auth.dismiss();
                                    } else {
                                        curActivity.dlg.ErrorDialog(message);
                                    }
                                } else {
                                    curActivity.dlg.ErrorDialog(message);
                                }
                                curActivity.dlg.StatusView(false, "");
                            } catch (Exception ex) {
                                curActivity.dlg.ErrorDialog(ex.getMessage());
                                curActivity.dlg.StatusView(false, "");
                            }
                        }

                        @Override
                        public void onError(Throwable exception) {
                            curActivity.dlg.StatusView(false, "");
                            curActivity.dlg.ErrorDialog(exception.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Static, so it does not depend on fragment state. It unsubscribes one topic through the
     * running MQTT service. It returns "0" and "Done" when the helper and its service exist, "1"
     * and "Service Not Running" otherwise, and on exception ResultUtils.putError stores code
     * "X-NULL" with the error at key 1.
     */
    public static SparseArray unsubscribeTopicOnService(String topic) {
        SparseArray<String> result = new SparseArray<>();
        try {
            if (GENESIS.mqttServiceHelper != null && GENESIS.mqttServiceHelper.myService != null) {
                //unsubscribe now
                GENESIS.mqttServiceHelper.myService.unsubscribeToTopic(topic);

                // build response
                result.put(0, "0");
                result.put(1, "Done");
            } else {
                result.put(0, "1");
                result.put(1, "Service Not Running");
            }
        } catch (Exception e) {
            ResultUtils.putError(result, 0, "X-NULL", e, 1);
        }
        return result;
    }

    /**
     * Wipes this device's link to the current profile. It unsubscribes the profile's MQTT topics,
     * stops the MQTT service, cancels the MQTT worker, clears local tables, resets the till
     * registration, queues a TILLREG trigger and clears profiles. CurrentProfile is set to null on
     * every non-exception path, even when it was already null. The result is "0"/"Done", or
     * "X-NULL" on an exception.
     */
    public SparseArray clearLocalDeviceData() {
        SparseArray<String> result = new SparseArray<>();
        try {
            if (GENESIS.CurrentProfile != null) {

                // Builds the topic list from the non-empty identifiers. For example, S2SCODE "",
                // ServerCode "ab" and app id "p" give "GENESIS:ab", "GENESIS:p:ab", "p" and then
                // "clients/" plus the MQTT client id when the service is running.
                List<String> topicsList = new ArrayList<>();
                if (!GENESIS.CurrentProfile.S2SCODE.isEmpty())
                    topicsList.add(GENESIS.CurrentProfile.S2SCODE);
                if (!GENESIS.CurrentProfile.ServerCode.isEmpty()) {
                    topicsList.add("GENESIS:" + GENESIS.CurrentProfile.ServerCode);
                    topicsList.add("GENESIS:" + GENESIS.CURRENT_APPID + ":" + GENESIS.CurrentProfile.ServerCode);
                }
                if (!GENESIS.CURRENT_APPID.isEmpty())
                    topicsList.add(GENESIS.CURRENT_APPID);

                // Each MQTT and WorkManager step has its own try block, so an unsubscribe, stop or
                // cancel failure does not prevent the local data from being cleared.
                try {
                    if (GENESIS.mqttServiceHelper != null && GENESIS.mqttServiceHelper.myService != null) {
                        topicsList.add("clients/" + GENESIS.mqttServiceHelper.myService.clientId);
                        //unsubscribe now
                        String[] topicsArr = topicsList.toArray(new String[0]);
                        GENESIS.mqttServiceHelper.myService.unsubscribeToTopics(topicsArr);
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                try {
                    if (GENESIS.mqttServiceHelper != null && GENESIS.mqttServiceHelper.myService != null) {
                        GENESIS.mqttServiceHelper.stopService();
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }

                try {
                    // Worker tag built from the current app id plus "_MQTTWorker";
                    // cancelAllWorkByTag cancels every unfinished request carrying it, and
                    // pruneWork then removes finished work records.
                    String workTag = GENESIS.CURRENT_APPID + "_MQTTWorker";
                    try {
                        WorkManager.getInstance(curActivity).cancelAllWorkByTag(workTag);
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                    try {
                        WorkManager.getInstance(curActivity).pruneWork();
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }

                //clear app params table
                myDB.clearAppParams(GENESIS.CurrentProfile.CO);
                //clear users
                myDB.clearSysUser();
                //clear logs info
                myDB.clearAppLogs();
                //clear notifications info
                myDB.clearAppNotifications();
                //clear triggers data
                myDB.clearAppTriggers();

                //update tillreg
                if (GENESIS.TILL_PROFILE == null || GENESIS.TILL_PROFILE.TillNo.isEmpty()) {
                    GENESIS.TILL_PROFILE = new SysTillReg();
                }
                GENESIS.TILL_PROFILE.CO = GENESIS.CurrentProfile.CO;
                GENESIS.TILL_PROFILE.Branch = GENESIS.CurrentProfile.BRANCH;
                GENESIS.TILL_PROFILE.TillNo = "";
                GENESIS.TILL_PROFILE.AttachScale = "";
                GENESIS.TILL_PROFILE.PortNo = "";
                GENESIS.TILL_PROFILE.TillMacID = GENESIS.DEVICE_ID;
                //provide trigger here to update tillreg record remotely
                myDB.updateSysTillReg(GENESIS.TILL_PROFILE);// Saving to App_DB
                // Saves the reset registration locally and queues an "UPDATE" trigger for
                // "TILLREG" keyed by the device ID. Profiles are cleared only after this, because
                // the trigger still uses the profile's company and branch.
                myDB.createAppTrigger(GENESIS.CurrentProfile.CO, GENESIS.CurrentProfile.BRANCH, "TILLREG",
                        "UPDATE", "", "", "", "", "", GENESIS.DEVICE_ID, "");
                //clear profiles
                myDB.clearAppProfiles();
            }
            //clear in-memory tracking
            GENESIS.CurrentProfile = null;

            // build response
            result.put(0, "0");
            result.put(1, "Done");
        } catch (Exception e) {
            ResultUtils.putError(result, 0, "X-NULL", e, 1);
        }
        return result;
    }

    /**
     * Shows a single-field input dialog for the MQTT topic to unsubscribe. The field's click uses
     * ActionClickListener4 selector 14 with the dialog's button, and the button uses selector 15
     * with the dialog. The final performClick fires the field's listener as soon as the dialog
     * appears.
     */
    public void UnlinkMqtt() {
        CloseActions();
        final GenesisDialog dialog = new GenesisDialog(curActivity, Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_input);

        TextView title = dialog.findViewById(R.id.title);
        TextView message = dialog.findViewById(R.id.message);
        ImageButton btnClose = dialog.findViewById(R.id.btnClose);
        final Button button = dialog.findViewById(R.id.button);
        final NoImeEditText txtInputSub = dialog.findViewById(R.id.txtInput);
        final TextInputLayout vwInput = dialog.findViewById(R.id.vwInput);

        btnClose.setOnClickListener(new GenesisDialogClickHandler(dialog, (byte) 11));

        message.setVisibility(View.VISIBLE);
        message.setText(Utils.fromHtml("Unlink <b>MQTT</b> Topic"));

        // Setting 939 "Y" makes the focusable flag true unless the force_system_keyboard string
        // resource is "Y", which always makes it false.
        String SETT_USE_FULL_KEYBOARD = Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 939);
        boolean focusable = SETT_USE_FULL_KEYBOARD.equalsIgnoreCase("Y");
        // special case
        if (curActivity.getString(R.string.force_system_keyboard).equalsIgnoreCase("Y")) {
            focusable = false;
        }

        // A true flag makes the field non-focusable. A false flag makes it focusable in touch mode
        // and shows the soft keyboard on focus.
        if (focusable) {
            txtInputSub.setFocusable(false);
        } else {
            txtInputSub.setFocusableInTouchMode(true);
            txtInputSub.setFocusable(true);
            txtInputSub.setShowSoftInputOnFocus(true);
        }

        vwInput.setHint("Topic");
        txtInputSub.setOnClickListener(new ActionClickListener4(this, txtInputSub, button, (byte) 14));

        button.setOnClickListener(new ActionClickListener4(this, txtInputSub, dialog, (byte) 15));

        title.setText(Utils.fromHtml("Unsubscribe MQTT"));

        dialog.show();
        txtInputSub.performClick();
    }

    public void startUnlinkMqtt(View v) {
        UnlinkMqtt();
    }

    public void startUnlinkDevice(View v) {
        UnlinkDevice();
    }

    /**
     * Runs the quick-settings wizard for the "APP_BEHAVIOR" group. Either outcome closes the
     * action menu first, then shows "Done" or the error message.
     */
    public void openQuickSettingsWizard(View v) {
        // open quick settings wizard
        Utils.QuickSettingsWizzard(curActivity, myDB, "APP_BEHAVIOR", new ActionListenerCallback() {
            @Override
            public void onActionComplete(SparseArray<String> results) {
                CloseActions();
                curActivity.dlg.SuccessDialog("Done");
            }

            @Override
            public void onActionError(Throwable error) {
                CloseActions();
                curActivity.dlg.ErrorDialog(error.getMessage());
            }
        });
    }

    /**
     * Handles results from screens opened through launchActivity. Anything other than RESULT_OK
     * with data is ignored. When both keys are present, "MSG" overrides "Message". Status "0"
     * shows a success dialog and "1" an error dialog, each only when a message exists. "XX" passes
     * status XX with an empty message up to the host and finishes it. Any other status does
     * nothing.
     */
    public void handleActivityResult(ActivityResult result) {
        String Msg = "";
        String Status = "";

        Intent data;
        if (result.getResultCode() == Activity.RESULT_OK && ((data = result.getData()) != null)) {
            BaseBundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("Status")) {
                    Status = bundle.getString("Status");
                }
                if (bundle.containsKey("Message")) {
                    Msg = bundle.getString("Message");
                }
                if (bundle.containsKey("MSG")) {
                    Msg = bundle.getString("MSG");
                }
            }
            // The status is normalized by AnchorNames.normalizeKey before the case labels are
            // compared.
            switch (AnchorNames.normalizeKey(Status)) {
                case "0":
                    if (!Msg.isEmpty()) {
                        curActivity.dlg.SuccessDialog(Msg);
                    }
                    break;
                case "XX": {
                    Intent intent = ResultUtils.buildIntent("Status", "XX", "Message", "");
                    curActivity.setResult(Activity.RESULT_OK, intent);
                    curActivity.finish();
                    break;
                }
                case "1":
                    if (!Msg.isEmpty()) {
                        curActivity.dlg.ErrorDialog(Msg);
                    }
                    break;
            }
        }
    }

    /**
     * Navigates with NavController.navigate(int, Bundle): the id is an action of the current
     * destination or a destination id. Action default arguments are copied first and FROM=DASH is
     * put on top, so FROM always wins.
     */
    private void navTo(int id){
        Bundle args = new Bundle();
        args.putString("FROM", "DASH");
        // NavController.navigate throws IllegalArgumentException when the id is neither an action
        // of the current destination nor a destination in the graph, so each card's id must be
        // reachable from this screen.
        this.navController.navigate(id, args);
    }

    /**
     * Closes the action menu, clears stored tokens through the database, then deletes the app
     * cache. A cache deletion failure is swallowed and does not undo the token clear.
     */
    public void actClearTokens() {
        CloseActions();
        //clear tokens
        GENESIS.ClearTokens(myDB);
        //clear cache
        try {
            Utils.deleteCache(curActivity);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Counts rapid taps. A gap of more than 1500 ms resets the count before the new tap is added;
     * the very first tap always resets, because the last tap time starts at 0. For taps at 0, 500
     * and 900 ms the count reaches 3 and "2 more taps" is shown. The fourth tap leaves 1 remaining
     * and shows nothing. The fifth resets the count and starts a ROOT system sign-in, whose
     * success sets admin_user and reloads the page, while failure finishes the activity.
     */
    public void handleTapCounter(View view) {
        try {
            long now = System.currentTimeMillis();
            if (now - lastClickTime[0] > 1500) {
                clickCount[0] = 0;
            }
            lastClickTime[0] = now;
            clickCount[0]++;

            if (clickCount[0] >= 5) {
                clickCount[0] = 0;
                //sign in
                GENESIS.SystemSignIn(curActivity, "ROOT", new ActionListenerCallback() {
                    @Override
                    public void onActionComplete(SparseArray<String> results) {
                        Log.w("SYS-USER", GENESIS.CURRENT_SYSUSER);

                        String ResultCode = Utils.Number_Map_String(results, 0);
                        if (!ResultCode.equalsIgnoreCase("0")) {
                            curActivity.finish();
                            return;
                        }

                        admin_user = true;
                        // unlock
                        SetupPage();
                    }

                    @Override
                    public void onActionError(Throwable error) {
                        Log.w("SYS-USER", GENESIS.CURRENT_SYSUSER);

                        curActivity.finish();
                    }
                });
            } else if (clickCount[0] > 1) {
                int remaining = 5 - clickCount[0];
                // The toast appears only for the second and third taps of a burst, when two or
                // more taps remain.
                if (remaining >= 2) {
                    Toast.makeText(curActivity, remaining + " more taps", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Opens the app notes through the shared launcher, so any returned status reaches the same
     * result handling as the other menu screens, then dismisses the menu dialog.
     */
    public void openAppNotesAction(final GenesisDialog dialog, View v) {
        Utils.OpenAppNotes(curActivity, launchActivity);
        dialog.dismiss();
    }

    /**
     * Each screen launcher dismisses the menu dialog first, then starts its activity through
     * launchActivity so a returned status can end the dashboard.
     */
    public void launchLogFileAction(final GenesisDialog dialog, View v) {
        // close dialog
        dialog.dismiss();
        //open new screen
        Intent intent = new Intent(curActivity, LogFileActivity.class);
        launchActivity.launch(intent);
    }

    public void launchMailJobsAction(final GenesisDialog dialog, View v) {
        // close dialog
        dialog.dismiss();
        //open new screen
        Intent intent = new Intent(curActivity, MailJobsActivity.class);
        launchActivity.launch(intent);
    }

    public void launchPrintJobsAction(final GenesisDialog dialog, View v) {
        // close dialog
        dialog.dismiss();
        //open new screen
        Intent intent = new Intent(curActivity, PrintJobsActivity.class);
        launchActivity.launch(intent);
    }

    /**
     * Dismisses the menu and runs an update check with the first argument true, the current
     * database handle and the current app id.
     */
    public void checkUpdatesAction(final GenesisDialog dialog, View v) {
        // close dialog
        dialog.dismiss();
        if (myDB != null)
            myDB = hubDB.getInstance(curActivity);
        //check updates
        GENESIS.CheckUpdates(true, curActivity, myDB, GENESIS.CURRENT_APPID);
    }

    public void openAboutAction(final GenesisDialog dialog, View v) {
        // close dialog
        dialog.dismiss();
        // open about screen
        Utils.OpenAbout(curActivity, "", launchActivity);
    }

    public void openServerImportAction(final GenesisDialog dialog, View v) {
        // close dialog
        dialog.dismiss();
        // Server import receives SELECT_BRANCH, so a branch-selection session carries that mode
        // into the import screen.
        Utils.OpenServerImport(curActivity, false, SELECT_BRANCH, launchActivity);
    }

    /**
     * Opens the server apps screen through the shared launcher before dismissing the menu dialog.
     */
    public void openServerAppsAction(final GenesisDialog dialog, View v) {
        Utils.OpenServerApps(curActivity, false, launchActivity);
        // close dialog
        dialog.dismiss();
    }

    /**
     * Opens the cloud server screen through the shared launcher, then dismisses the menu dialog.
     */
    public void openServerCloudAction(final GenesisDialog dialog, View v) {
        Utils.OpenServerCloud(curActivity, false, launchActivity);
        // close dialog
        dialog.dismiss();
    }

    /**
     * Dismisses the menu, then opens the API host screen through the shared launcher.
     */
    public void openServerHostAction(final GenesisDialog dialog, View v) {
        // close dialog
        dialog.dismiss();
        // open server host
        Utils.OpenServerHost(curActivity, false, launchActivity);
    }

    /**
     * Dismisses the menu, then opens the app manual through the shared launcher.
     */
    public void openManualAction(final GenesisDialog dialog, View v) {
        // close dialog
        dialog.dismiss();
        // open app manual
        Utils.OpenManualPDF(curActivity, launchActivity);
    }

    /**
     * Dismisses the menu and opens the audit screen through the shared launcher.
     */
    public void launchAuditAction(final GenesisDialog dialog, View v) {
        // close dialog
        dialog.dismiss();
        //open new screen
        Intent intent = new Intent(curActivity, AuditActivity.class);
        launchActivity.launch(intent);
    }

    /**
     * Dismisses the menu and opens the reports screen through the shared launcher.
     */
    public void openReportsAction(final GenesisDialog dialog, View v) {
        dialog.dismiss();
        //open new screen
        Intent intent = new Intent(curActivity, ReportsActivity.class);
        launchActivity.launch(intent);
    }

    /**
     * Dismisses the menu and opens the notification list through the shared launcher.
     */
    public void launchNotificationsAction(final GenesisDialog dialog, View v) {
        dialog.dismiss();
        //open new screen
        Intent intent = new Intent(curActivity, NotificationListActivity.class);
        launchActivity.launch(intent);
    }

    /**
     * Static dismiss helper; the View argument is unused. The three helpers after it have
     * identical bodies.
     */
    private static void closeDialog(GenesisDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void closeMqttDialog(GenesisDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void closeDialogQuiet(GenesisDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissMenuDialog(GenesisDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * View-click entry point that returns status "0" and closes the host activity.
     */
    public void closeWithResult(View v) {
        Out();
    }

    /**
     * View-click entry point that opens the settings menu dialog.
     */
    public void showMainMenu(View v) {
        MainMenu();
    }

    /**
     * Opens the full on-screen keyboard for the topic field. On code "0" the value at key 2
     * replaces the field text and the given button is clicked, so the topic is submitted without
     * another tap. In UnlinkMqtt the dialog's own button is the one handed to the field's
     * listener.
     */
    public void showTopicKeyboard(final NoImeEditText txtInputSub, final Button buttonOkSub, View v) {
        try {
            Utils.OpenFullKeyboard(curActivity, txtInputSub, true, new ActionListenerCallback() {
                @Override
                public void onActionComplete(SparseArray<String> results) {
                    String ResultCode = Utils.Number_Map_String(results, 0);
                    String Status = Utils.Number_Map_String(results, 1);
                    String value = Utils.Number_Map_String(results, 2);
                    if (ResultCode.equalsIgnoreCase("0")) {
                        txtInputSub.setText(value);
                        buttonOkSub.performClick();
                    }
                }

                @Override
                public void onActionError(Throwable error) {
                    curActivity.dlg.ErrorDialog(error.getMessage());
                }
            });
        } catch (Exception ex) {
            curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    /**
     * Case-insensitive match against the current system user. A null CURRENT_SYSUSER gives false,
     * while a null argument throws. equalsSysUserName below has the same body.
     */
    public static boolean matchesSysUserName(String user) {
        return user.equalsIgnoreCase(GENESIS.CURRENT_SYSUSER);
    }

    public static boolean equalsSysUserName(String user) {
        return user.equalsIgnoreCase(GENESIS.CURRENT_SYSUSER);
    }

    /**
     * Plain int equality with no conversion, so equalsInt(3, 3) is true and equalsInt(3, -3) is
     * false.
     */
    public static boolean equalsInt(int a, int b) {
        return a == b;
    }
}
