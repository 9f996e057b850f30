/*
 * Builds the settings screen. On create it reads the bypass and branch-selection flags, inflates
 * the layout, wires the drawer to the navigation controller, and starts SetupPage. SetupPage runs
 * an ImportCallable on an I/O thread and handles its two-slot status array on the main thread.
 * buildSetupStatus, reachable through the static loadSetupStatus, works out admin_user and the
 * shared GENESIS.CURRENT_SYSUSER from the session, the access maps and the bypass flag. On success
 * ReloadSetup shows or hides drawer items by admin_user and the system user, then loads the
 * settings graph at the dashboard; onDestroy clears the system user and releases the subscription
 * and database.
 */
package za.co.melsania.genesissystems.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.navigation.NavigationView;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observer;
import androidx.navigation.NavController;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.navigation.NavGraph;
import unnamed.ImportCallable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.databinding.ActivitySettingsBinding;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.services.NetworkCheckService;
import za.co.melsania.genesissystems.widgets.BackPressCoreActivity;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

public class SettingsActivity extends BackPressCoreActivity {

    /**
     * Set in onCreate only when the nav host fragment is found; ReloadSetup and the drawer
     * listener both rely on it.
     */
    NavController navController;
    NavigationView navigationView;
    /**
     * Access flags for the current user in the UTL module, keyed by number; slot 1 set to Y grants
     * admin in buildSetupStatus. Replaced wholesale from the database whenever a profile is
     * loaded.
     */
    SparseArray<String> USER_MOD_Access=new SparseArray<String>();

    private hubDB myDB;

    /**
     * Passed to the settings graph as an argument; onCreate forces it false unless the current
     * profile's group is GENESIS.
     */
    private boolean SELECT_BRANCH=false;
    /**
     * Drives the visibility of most drawer items in ReloadSetup; buildSetupStatus and onNext only
     * ever raise it to true and never reset it.
     */
    boolean admin_user=false;
    private MyAppActivity curActivity;
    /**
     * Read from the intent or saved state; when true, buildSetupStatus grants admin and sets the
     * system user to ROOT whoever is logged in.
     */
    boolean bypass=false;
    /**
     * Kept so onDestroy can dispose the pending setup subscription.
     */
    private Disposable setupDisposable;




    //loadSetupStatus
    public static SparseArray loadSetupStatus(SettingsActivity activity) {
        // Static entry that lets code holding only the activity reference run buildSetupStatus;
        // the result uses key 0 for a status code and key 1 for a message.
        return activity.buildSetupStatus();
    }

    //buildSetupStatus
    private SparseArray buildSetupStatus() {
        // Slot 0 holds the status code ("0" on success, "E-0006" on any throwable) and slot 1 a
        // user message; SetupPage's onNext reads these same keys.
        SparseArray<String> stat=new SparseArray<String>();
        try {

            // Global GENESIS state and local parameters are re-initialised first, so the profile
            // and access maps read below are current.
            if (GENESIS.NeedsRestart()) {
                //reload
                GENESIS.ini(curActivity,GENESIS.CURRENT_APPID,GENESIS.CURRENT_MODULE);
                GENESIS.ReLoadLocalParameters(myDB,session);
            }

            if (GENESIS.CurrentProfile != null) {
                AppProfile profile = GENESIS.CurrentProfile;
                //load app user access
                USER_MOD_Access =myDB.getSysUserAccess(profile.CO,profile.BRANCH,GENESIS.CURRENT_USERCODE,"UTL");
            }

            // Slot 2 of the app-level access map set to Y, in any case, makes the user admin
            // before the module and user-name checks run.
            if (GENESIS.USER_APP_Access.size()>0) {
                String r=Utils.Number_Map_String(GENESIS.USER_APP_Access,2);
                admin_user=(r.equalsIgnoreCase("Y"));
            }
            if (!bypass) {
                // The shared system user is overwritten from the login code, so ReloadSetup's name
                // checks see this value; a login of sysadmin matches SYSADMIN below because
                // equalsIgnoreCase is used.
                GENESIS.CURRENT_SYSUSER = GENESIS.CURRENT_USERCODE;
                if (GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("DEVUSER")
                        || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("ROOT")
                        || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("SYSADMIN")) {
                    admin_user = true;
                }

                if (Utils.Number_Map_String(USER_MOD_Access,1).equalsIgnoreCase("Y")) {
                    admin_user = true;
                }
            } else {
                // ROOT is also one of the names ReloadSetup treats as a system user, so a bypass
                // also shows templates, profiles and card devices.
                admin_user = true;
                GENESIS.CURRENT_SYSUSER = "ROOT";
            }

            stat.put(0, "0");
            stat.put(1, "Ready");
            return stat;

        } catch (Throwable e) {
            e.fillInStackTrace();
            stat.put(0, "E-0006");
            stat.put(1, "The page didn't load. Please try again.");
            return stat;
        }
    }

    //SetupPage
    private void SetupPage() {
        try {
            dlg.StatusFullView(true, "Loading...");
            // The callable runs on an I/O thread via subscribeOn, and its SparseArray result
            // arrives on the main thread via observeOn, since onNext touches dialogs and the
            // drawer menu.
            ImportCallable importCallable = new ImportCallable(this, (byte) 26);
            new ObservableFromCallable(importCallable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SparseArray<String>>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    try {
                        dlg.ErrorDialog("Something went wrong. Please try again.");
                    } catch (Throwable e1) {
                        e1.fillInStackTrace();
                    }
                }

                @Override
                public void onNext(SparseArray<String> stringSparseArray) {
                    boolean success;
                    String errorMessage;
                    String error_code;

                    try {
                        // An empty code means no status came back; that is reported and handling
                        // stops here without touching the menu.
                        error_code=(Utils.Number_Map_String(stringSparseArray,0));
                        errorMessage=(Utils.Number_Map_String(stringSparseArray,1));
                        if (error_code.isEmpty()) {
                            dlg.StatusView(false,"");
                            dlg.ErrorDialog("[error_code]"+ errorMessage);
                            return;
                        }

                        //success
                        success = (error_code.equalsIgnoreCase("0"));
                    } catch (Throwable e) {
                        e.fillInStackTrace();
                        dlg.StatusView(false,"");
                        dlg.ErrorDialog(e.getMessage());
                        return;
                    }

                    try {
                        if (success) {
                            //ok to load menu
                            if (!admin_user) {
                                if (GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("DEVUSER")
                                        || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("ROOT")
                                        || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("SYSADMIN")) {
                                    //set full access
                                    admin_user = true;
                                }
                                if (GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("DEVUSER")
                                        || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("ROOT")
                                        || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("SYSADMIN")) {
                                    //set full access
                                    admin_user = true;
                                }
                            }
                            // Runs on the main thread once admin_user is final, so menu visibility
                            // and the graph reflect this setup pass.
                            ReloadSetup();
                        }else {
                            //notify
                            dlg.ErrorDialog(errorMessage);
                        }
                        dlg.StatusView(false,"");
                    } catch (Throwable e) {
                        e.fillInStackTrace();
                        dlg.StatusView(false, "");
                        //message
                        dlg.ErrorDialog(e.getMessage());
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    setupDisposable = d;
                }
            });

        } catch (Throwable e) {
            e.fillInStackTrace();
            Log.e("SETTINGS",e.getMessage());
        }
    }

    public void ReloadSetup() {
        try {
            // This return leaves the whole method, so without the drawer the settings graph is not
            // set either.
            if (navigationView==null) return;

            //setup menu
            Menu nav_menu=navigationView.getMenu();

            MenuItem themes=nav_menu.findItem(R.id.nav_ui_settings);
            MenuItem printers=nav_menu.findItem(R.id.nav_printer);
            MenuItem scanners=nav_menu.findItem(R.id.nav_scanners);
            MenuItem triggers=nav_menu.findItem(R.id.nav_triggers);
            MenuItem camera=nav_menu.findItem(R.id.nav_camera);
            MenuItem general=nav_menu.findItem(R.id.nav_general);

            // These six pages, plus the four near the end, follow admin_user alone.
            general.setVisible(admin_user);
            printers.setVisible(admin_user);
            scanners.setVisible(admin_user);
            camera.setVisible(admin_user);
            themes.setVisible(admin_user);
            triggers.setVisible(admin_user);

            // Templates, profiles and card devices are shown only to DEVUSER, ROOT or SYSADMIN
            // when admin_user is also true. For example, SYSADMIN with admin_user true sees all
            // three, while any other named admin sees none.
            if (GENESIS.CURRENT_SYSUSER!=null) {
                if (GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("DEVUSER")
                        || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("ROOT")
                        || GENESIS.CURRENT_SYSUSER.equalsIgnoreCase("SYSADMIN")) {
                    MenuItem templates=nav_menu.findItem(R.id.nav_templates);
                    MenuItem profiles=nav_menu.findItem(R.id.nav_profiles);
                    MenuItem card_devices=nav_menu.findItem(R.id.nav_card_devices);
                    templates.setVisible(admin_user);
                    profiles.setVisible(admin_user);
                    card_devices.setVisible(admin_user);
                } else {
                    MenuItem templates=nav_menu.findItem(R.id.nav_templates);
                    MenuItem profiles=nav_menu.findItem(R.id.nav_profiles);
                    MenuItem card_devices=nav_menu.findItem(R.id.nav_card_devices);
                    templates.setVisible(false);
                    profiles.setVisible(false);
                    card_devices.setVisible(false);
                }
            }

            // With no system user set, templates and profiles follow admin_user, while card
            // devices keep whatever visibility they already had.
            if (GENESIS.CURRENT_SYSUSER==null) {
                MenuItem templates=nav_menu.findItem(R.id.nav_templates);
                MenuItem profiles=nav_menu.findItem(R.id.nav_profiles);
                templates.setVisible(admin_user);
                profiles.setVisible(admin_user);
            }

            MenuItem tender_types=nav_menu.findItem(R.id.nav_tender_types);
            MenuItem till_master=nav_menu.findItem(R.id.nav_till_master);
            MenuItem users=nav_menu.findItem(R.id.nav_users);
            MenuItem codemaster=nav_menu.findItem(R.id.nav_codemaster);
            tender_types.setVisible(admin_user);
            till_master.setVisible(admin_user);
            users.setVisible(admin_user);
            codemaster.setVisible(admin_user);
        } catch (Throwable e) {
            // A failure while setting visibility is logged and the graph is still loaded; only a
            // failure in the logging itself returns early.
            try {
                Log.e("SETTINGS", "SETUP:" + e.getMessage());
            } catch (Throwable t) {
                Log.e("SETTINGS", "SETUP:" + t.getMessage());
                return;
            }
        }

        try {
            //load settings graph with the dashboard as start destination
            NavGraph navGraph = navController.getNavInflater().inflate(R.navigation.mobile_set_navigation);
            Bundle goBundle=new Bundle();
            // The dashboard receives FROM=DASH and the SELECT_BRANCH flag worked out in onCreate.
            goBundle.putString("FROM","DASH");
            goBundle.putBoolean("SELECT_BRANCH",SELECT_BRANCH);
            navGraph.setStartDestination(R.id.nav_set_dash);//assign start destination
            navController.setGraph(navGraph,goBundle);
        } catch (Throwable e) {
            Log.e("SETTINGS", "SETUP:" + e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            curActivity=this;

            Binding();

            // The database handle is obtained once here and closed in onDestroy.
            if (this.myDB==null) this.myDB = hubDB.getInstance(curActivity);

            if (getIntent().getExtras()!=null) {
                Bundle d=getIntent().getExtras();
                if(d.containsKey("bypass")) bypass=d.getBoolean("bypass");
                if(d.containsKey("SELECT_BRANCH")) SELECT_BRANCH=d.getBoolean("SELECT_BRANCH");
            }
            // Saved state is read after the intent extras, so its values win when both hold the
            // same key.
            if (savedInstanceState != null) {
                Bundle d=savedInstanceState;
                if(d.containsKey("bypass")) bypass=d.getBoolean("bypass");
                if(d.containsKey("SELECT_BRANCH")) SELECT_BRANCH=d.getBoolean("SELECT_BRANCH");
            }

            if ((GENESIS.CurrentProfile==null)||(!GENESIS.CurrentProfile.PROFILE_GROUP.equalsIgnoreCase("GENESIS"))) {
                SELECT_BRANCH=false;
            }

            if (dlg!=null) dlg.StatusFullView(true,"Loading...");
            //binding
            ActivitySettingsBinding binding = ActivitySettingsBinding.inflate(this.getLayoutInflater());
            setContentView(binding.getRoot());
            // navigationView must be set before SetupPage runs, so ReloadSetup can adjust the
            // drawer menu.
            navigationView=binding.navView;

            //header
            loadHeader_Controls();

            //init secondary display capabilities
            activate_secondary_screen=(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,904).equalsIgnoreCase("Y"));
            // activate_secondary_screen, set just above, is true only when system setting 904
            // reads Y; updateDisplays also checks this flag.
            SetupSecondaryDisplay();

            NavHostFragment navHostFragment = (NavHostFragment)getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_settings);
            if (navHostFragment!=null) {
                navController = navHostFragment.getNavController();
                // the drawer's pages navigate through the same controller
                navigationView.setNavigationItemSelectedListener(item -> {
                    // Each drawer item id is used directly as a navigation destination id, so menu
                    // ids must match destinations in the loaded graph.
                    navController.navigate(item.getItemId());
                    return true;
                });
                // Setup starts only when a controller exists, because ReloadSetup calls
                // navController.
                SetupPage();
            } else Log.e("SETTINGS","NavHostFragment is null");


        } catch (Exception e) {
            Log.e("SETTINGS",e.getMessage());
        }

        // This runs in its own try, so status, network-check and messaging registration still
        // happen if the page setup above threw.
        try{
            //status, network check and RabbitMQ
            IniStatus();
            RegisterNetworkCheck();
            registerRabbitMQ();
        } catch (Exception e) {
            Log.e("SETTINGS",e.getMessage());
        }
    }

    //loadHeader_Controls
    @Override
    public void loadHeader_Controls() {
        try {
            imgLogo = (ImageView) findViewById(R.id.imgLogo);

            NetStatus();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    //updateDisplays
    @Override
    public void updateDisplays() {
        try {
            //set custom messages
            try {
                // With a profile and the secondary screen enabled, the title names the shop. For
                // example, Name "Main" and S2SCODE "001" give "Welcome To Main<br/>Shop Code:
                // <b>001</b>", rendered as HTML; otherwise a plain Welcome is shown.
                if ((GENESIS.CurrentProfile != null)&&(activate_secondary_screen)) {
                    if (presentation != null) {
                        String notx = "";
                        notx = "Welcome To " + GENESIS.CurrentProfile.Name;
                        notx += "<br/>Shop Code: <b>" + GENESIS.CurrentProfile.S2SCODE + "</b>";

                        presentation.updateTitle(Utils.fromHtml(notx));

                        // System setting 905 set to Y adds the 360 image URL to the presentation
                        // in both branches.
                        if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 905).equalsIgnoreCase("Y")) {
                            presentation.updateImageUrl(GENESIS.Full_IMAGE_URL_360);
                        }

                        presentation.show();
                    }
                } else {
                    if (activate_secondary_screen&&(presentation!=null)) {
                        presentation.updateTitle(Utils.fromHtml("Welcome"));

                        if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 905).equalsIgnoreCase("Y")) {
                            presentation.updateImageUrl(GENESIS.Full_IMAGE_URL_360);
                        }

                        presentation.show();
                    }

                }

            } catch (Exception e) {
                e.fillInStackTrace();
            }

            //lcd
            try {
                if (GENESIS.CurrentProfile != null) {
                    // The LCD gets two lines with a profile, or one without; each display block
                    // has its own try, so an LCD failure does not undo the presentation update.
                    curActivity.lcd.SetLCDTextLines(new String[]{"Welcome", "Shop: " + GENESIS.CurrentProfile.S2SCODE});
                } else {
                    curActivity.lcd.SetLCDTextLines(new String[]{"Welcome"});
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            //clear system user
            GENESIS.CURRENT_SYSUSER="";
            if (setupDisposable!=null) setupDisposable.dispose();
            if (myDB!=null) myDB.close();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        try {
            // The network check service is stopped only when system setting 70 reads Y; this
            // separate try keeps failures in the cleanup above from skipping it.
            if(Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS,70).equalsIgnoreCase("Y")) {
                //stop network check service
                stopService(new Intent(this, NetworkCheckService.class));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

}
