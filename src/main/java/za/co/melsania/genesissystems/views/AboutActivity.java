/*
 * Shows an about screen with app, profile, device and network details, and drives the
 * customer-facing secondary display and LCD. onCreate binds the layout, loads the shared GENESIS
 * settings if they are empty, reads the secondary-screen flag, then builds the header and main
 * controls. InfoDisplay renders the details as HTML into txtInfo. The power and Live Chats buttons
 * use AboutActivityClickListener with codes 1 and 0, which reach the private handlers through the
 * static onPowerClicked and onLiveChatsClick bridges. Each onResume rewrites the welcome text on
 * the presentation and the LCD from GENESIS.CurrentProfile.
 */
package za.co.melsania.genesissystems.views;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;
import android.window.OnBackInvokedDispatcher;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import unnamed.BackInvokedCallback;
import unnamed.AboutActivityClickListener;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.widgets.CoreActivity;

public class AboutActivity 
        extends CoreActivity {
    /**
     * Registered as a field initializer so it exists before the activity starts, since the
     * Activity Result API rejects registration after that point; Live Chat is launched through it
     * and its result is discarded.
     */
    final ActivityResultLauncher launchActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            AboutActivity::ignoreActivityResult);

    /**
     * Static bridge used as the method reference for the launcher callback; it forwards to the
     * private no-op ignoreResult.
     */
    public static void ignoreActivityResult(ActivityResult result) {
        ignoreResult(result);
    }

    /**
     * Static entry that lets the listener built with code 0 in loadMain_Controls reach the private
     * handler on the given instance.
     */
    public static void onLiveChatsClick(AboutActivity instance, View view) {
        instance.handleLiveChatsClick(view);
    }

    /**
     * Counterpart for the listener built with code 1 in loadHeader_Controls.
     */
    public static void onPowerClicked(AboutActivity instance, View view) {
        instance.handlePowerClick(view);
    }

    //Event handler for the power: button from the header
    private void handlePowerClick(View v) {
        // The power button has no logic of its own here and only delegates to Out().
        Out();
    }

    /**
     * curActivity is assigned in onCreate before this button gets its listener, so it is already
     * set when a click arrives.
     */
    private void handleLiveChatsClick(View v) {
        // [      Intent      ]
        Intent _shopsList = new Intent(
                curActivity,
                LiveChatActivity.class);
        // [ Launch Activity ]
        this.launchActivity.launch(_shopsList);
    }

    // The Live Chat result is not used
    private static void ignoreResult(ActivityResult result) {
    }

    //To ensure instant Database Initialization is present
    public void DB_INI() { //Call this method to Initialize the Database
        // An empty settings table is taken to mean nothing has been loaded yet; later reads such
        // as key 904 in onCreate depend on this running first.
        if ((GENESIS.SYSTEM_SETTINGS.size() == 0)) //If the Settings Hashtable is empty, then it means the Database hasn't been Initialized
        {
            GENESIS.ini(this.curActivity, GENESIS.CURRENT_APPID, GENESIS.CURRENT_MODULE); //Initialize Database
        }
    }
    //Method shows App Info
    public void InfoDisplay() { //Call this method to show formatted About Info to the user
        // txtInfo is only assigned in loadMain_Controls, so a call made before that does nothing.
        if (txtInfo != null) {
            //Generate App Info
            StringBuilder infoBuilder = new StringBuilder();
            //Add App Info
            infoBuilder.append("<h3>App Info</h3>");
            infoBuilder.append("App Name: <strong>" + curActivity.getResources().getString(R.string.app_name) + "</strong><br/>");
            infoBuilder.append("App ID: <strong>" + GENESIS.CURRENT_APPID + "</strong><br/>");
            infoBuilder.append("App Version: <strong>" + GENESIS.APP_VERSION + "</strong><br/>");
            infoBuilder.append("App Module: <strong>" + GENESIS.CURRENT_MODULE + "</strong><br/>");
            infoBuilder.append("Cloud Host: <strong>api.cloudvendor.example</strong><br/>");
            if (GENESIS.CurrentProfile != null) {
                infoBuilder.append("<hr/><h3>Profile Info</h3>");
                infoBuilder.append("CURRENT PROFILE SERVER CODE: <strong>" + GENESIS.CurrentProfile.ServerCode + "</strong><br/>");
                infoBuilder.append("CURRENT PROFILE DATABASE: <strong>" + GENESIS.CurrentProfile.Primary_DB_NAME + "</strong><br/>");
                infoBuilder.append("CURRENT PROFILE URL: <strong>" + GENESIS.CurrentProfile.ServerProtocol + GENESIS.CurrentProfile.ServerHost + "</strong><br/>");
            }
            // Settings keys 17 and 9 are read through Utils.Number_Map_String and shown under the
            // labels given here.
            infoBuilder.append("Last Server Check: <strong>" + Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 17) + "</strong><br/>");
            infoBuilder.append("Last Sync Time: <strong>" + Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 9) + "</strong><br/>");
            //Add Device Info
            infoBuilder.append("<hr/><h3>Device Info</h3>");
            infoBuilder.append("DEVICE ID: <strong>" + GENESIS.DEVICE_ID + "</strong><br/>");
            infoBuilder.append("DEVICE NAME: <strong>" + GENESIS.DEVICE_NAME + "</strong><br/>");
            infoBuilder.append("MANUFACTURER: <strong>" + Build.MANUFACTURER + "</strong><br/>");
            infoBuilder.append("MODEL: <strong>" + Build.MODEL + "</strong><br/>");
            infoBuilder.append("SDK VERSION: <strong>" + Build.VERSION.SDK_INT + "</strong><br/>");
            infoBuilder.append("SDK VERSION RELEASE: <strong>" + Build.VERSION.RELEASE + "</strong><br/>");
            //Add Network Info
            infoBuilder.append("<hr/><h3>Network Info</h3>");
            try {
                // Addresses are numbered across all interfaces
                int i = 0;
                // The counter i is shared across interfaces, so two site-local addresses on one
                // interface and one on another show as #1, #2 and #3. Only site-local addresses
                // are listed, so loopback and public addresses are left out.
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (inetAddress.isSiteLocalAddress()) {
                            infoBuilder.append("IP ADDRESS #" + (++i) + ": <strong>" + inetAddress.getHostAddress() + "</strong><br/>");
                        }
                    }
                }
            } catch (Exception ex) {
                // A failure while enumerating adds a single ERR line, and any address lines
                // appended before the failure stay in the text.
                ex.fillInStackTrace();
                infoBuilder.append("IP ADDRESS: <strong>ERR</strong><br/>");
            }
            // The accumulated markup is converted by Utils.fromHtml, so the headings, bold text
            // and line breaks render in the TextView.
            txtInfo.setText(Utils.fromHtml(infoBuilder.toString()));
        }
    }

    @Override
    public void loadHeader_Controls() {
        // The local named btnMenu holds the power button view and gets listener code 1.
        ImageButton btnMenu = findViewById(R.id.btnPower);
        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setText(Utils.fromHtml("About Us"));
        btnMenu.setOnClickListener(new AboutActivityClickListener(this, (byte)1));
        imgLogo = findViewById(R.id.imgLogo);
        NetStatus();
    }

    //Load the main controls and show the About Info
    public void loadMain_Controls() {
        //Instantiate Main controls
        FloatingActionButton btnLiveChats = findViewById(R.id.btnLiveChats);
        // Must be assigned before InfoDisplay runs, or the info text is never filled.
        txtInfo = findViewById(R.id.txtInfo);
        // [ About Details Load ]
        InfoDisplay();
        btnLiveChats.setOnClickListener(new AboutActivityClickListener(this, (byte) 0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set View
        setContentView(R.layout.activity_about);
        //Continue normal execution
        try {
            // Instantiate
            Binding();
            // Instantiate Control
            curActivity = this;
            // Database Init
            DB_INI();
            // Secondary Configuration
            activate_secondary_screen = (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 904).equalsIgnoreCase("Y"));
            // The flag must be set before this call and before updateDisplays, which only touches
            // the presentation when the flag is true. The settings it is read from were loaded by
            // DB_INI just above.
            SetupSecondaryDisplay();
            // Header Load
            loadHeader_Controls();
            // Main Controls
            loadMain_Controls();
        } catch (Exception ex) {
            // An exception stops the remaining setup steps in this block, but RabbitMQ
            // registration, the back handler and IniStatus below still run.
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        // [ RabbitMQ      ]
        registerRabbitMQ();
        // [ Back Handler  ]
        try {
            // OnBackInvokedDispatcher exists only from API 33 (TIRAMISU), so older devices skip
            // this registration.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        new BackInvokedCallback(this, (byte)0));
            }
        }
        catch (Exception ex){ ex.fillInStackTrace(); }
        IniStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Update customer section
        updateDisplays();
    }

    @Override
    public void updateDisplays() {
        // The text is built only when a profile exists; without one the presentation gets a plain
        // "Welcome".
        String displayText = "";
        // Secondary Display
        try {
            if (GENESIS.CurrentProfile != null) {
                // Setup Display Text
                displayText += "Welcome To " + GENESIS.CurrentProfile.Name;
                displayText += "<br/>Shop Code: <b>" + GENESIS.CurrentProfile.S2SCODE + "</b>";
                // Update Display
                if ((activate_secondary_screen) && (presentation != null)) {
                    presentation.updateTitle(Utils.fromHtml(displayText));
                    // Setting key 905 equal to "Y", in any case, also pushes the 360 image URL to
                    // the presentation before it is shown.
                    if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 905).equalsIgnoreCase("Y")) {
                        presentation.updateImageUrl(GENESIS.Full_IMAGE_URL_360);
                    }
                    presentation.show();
                }
            } else {
                // Update Display
                if ((activate_secondary_screen) && (presentation != null)) {
                    presentation.updateTitle(Utils.fromHtml("Welcome"));
                    if (Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 905).equalsIgnoreCase("Y")) {
                        presentation.updateImageUrl(GENESIS.Full_IMAGE_URL_360);
                    }
                    presentation.show();
                }
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
        // [ LCD Display ]
        try {
            if (GENESIS.CurrentProfile != null) {
                // The LCD gets two lines with a profile and one line without. Any failure here,
                // such as lcd not being set, is absorbed so resuming continues.
                curActivity.lcd.SetLCDTextLines(new String[]{"Welcome", "Shop: " + GENESIS.CurrentProfile.S2SCODE});
            } else {
                curActivity.lcd.SetLCDTextLines(new String[]{"Welcome"});
            }
        } catch (Exception ex) { ex.fillInStackTrace(); }
    }
}
