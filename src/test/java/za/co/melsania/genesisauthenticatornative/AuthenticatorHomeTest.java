package za.co.melsania.genesisauthenticatornative;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.GenesisApiServer;
import unnamed.DeviceViewHolder;
import za.co.melsania.genesisauthenticatornative.views.DevicesActivity;
import za.co.melsania.genesisauthenticatornative.views.ProfileActivity;
import za.co.melsania.genesisauthenticatornative.views.SelectAppActivity;
import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesisauthenticatornative.views.ViewOTPActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.views.MapActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The authenticator home and its screens for a signed-in web user. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatorHomeTest {
    private GenesisApiServer server;
    private String userCode;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        // The home's start-up refresh work runs for this test's application, not one an earlier test left.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication());
        server = StandInServer.start(RuntimeEnvironment.getApplication(), "GENESIS", "C1", "B1");
        userCode = server.addUser("ann", "secret");
        Screens.session().edit().putString("WEB_USERCODE", userCode).putString("WEB_USERNAME", "ann").commit();
        for (String[] auth : new String[][]{{"GENPOS", "CUST1", "Corner Shop"}, {"GENSHOP", "CUST2", "Hardware"}}) {
            server.put("APPUSERAUTHS", Map.of("WEBUSERCODE", userCode, "USERNAME", "ann", "APPID", auth[0], "CUSTOMER_NO", auth[1],
                    "LINK_TITLE", auth[2], "LINK_TYPE", "USER", "CO", "C1", "BRANCH", "B1", "USERCODE", "CASH1", "JOINDATE", "2024/01/02"));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int count(GenesisApiServer server, String table) {
        try {
            return server.query("SELECT * FROM " + table).size();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The home's start-up registers the one-time trigger run (OnceServerWorker) off the main thread. A
     * test that starts the home waits for that run, so it does not run late, under load, during a
     * later test (it ran while the profile screen failed to load its user).
     */
    private static boolean startUpRan() {
        try {
            List<WorkInfo> runs = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfosForUniqueWork("ONCE_EXAMPLE-APP-" + GENESIS.CURRENT_APPID).get();
            return !runs.isEmpty() && runs.get(0).getState().isFinished();
        } catch (Exception e) {
            return false;
        }
    }

    private static String titles(MainActivity home) {
        StringBuilder s = new StringBuilder();
        for (Object auth : home.adapter.items) s.append(((vcAppUserAuth) auth).LINK_TITLE).append(';');
        return s.toString();
    }

    /** The texts of the buttons a dialog shows. */
    private static List<String> shown(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof Button) texts.add(((Button) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void theHomeListsSearchesAndDeletesTheAuthorizations() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Screens.await(() -> titles(home).equals("Corner Shop;Hardware;")));
        // A user-linked authorization's options: the OTP request and the one always offered, nothing else.
        Screens.await(() -> home.recyclerView.findViewHolderForAdapterPosition(0) != null);
        home.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(2, shown(home.optionDialog).size());
        // Its close button (X) closes it.
        home.optionDialog.findViewById(R.id.btnClose).performClick();
        assertFalse(home.optionDialog.isShowing());

        home.searchBox.setText("hard");
        home.searchBox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(Screens.await(() -> titles(home).equals("Hardware;")));

        home.ShowConfirmDialog((vcAppUserAuth) home.adapter.items.get(0));
        assertEquals(2, shown(home.confirmDialog).size());
        home.confirmDialog.findViewById(R.id.btnYes).performClick();
        assertTrue(Screens.await(() -> count(server, "APPUSERAUTHS") == 1));
        Screens.await(() -> home.adapter.items.isEmpty());
        assertEquals("", titles(home));
        assertEquals(1, server.query("SELECT * FROM APPUSERAUTHS").size());
        assertEquals("Corner Shop", server.query("SELECT LINK_TITLE FROM APPUSERAUTHS").get(0).getAsJsonObject().get("LINK_TITLE").getAsString());
        assertTrue(Screens.await(AuthenticatorHomeTest::startUpRan));
    }

    @Test
    public void withoutAWebUserTheHomeSignsOutToTheLoader() throws Exception {
        Screens.session().edit().putString("WEB_USERCODE", "").commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoaderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertTrue(Screens.await(AuthenticatorHomeTest::startUpRan));
    }

    @Test
    public void theUsersDevicesAreListedAndOneIsRemoved() throws Exception {
        server.put("APPUSERDEVICES", Map.of("WEBUSERCODE", userCode, "DEVICENAME", "Till Tablet", "DEVICEID", "D1", "DEVICE_TOKEN", "T1",
                "LATITUDE", "-26.1", "LONGITUDE", "28.0"));
        DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        assertTrue(Screens.await(() -> devices.devicesAdapter != null && devices.devicesAdapter.getItemCount() == 1));
        Screens.await(() -> devices.devicesList.findViewHolderForAdapterPosition(0) != null);

        devices.devicesList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(3, shown(ShadowDialog.getLatestDialog()).size());
        assertEquals("Show location on map", ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn3)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn3).performClick();
        Intent map = shadowOf(devices).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Till Tablet", map.getStringExtra("TARGET_NAME"));

        ((DeviceViewHolder) devices.devicesList.findViewHolderForAdapterPosition(0)).ownMarker.performClick();
        assertEquals(List.of("Cancel", "Remove"), shown(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(Screens.await(() -> !Screens.message().isEmpty()));
        assertEquals(0, server.query("SELECT * FROM APPUSERDEVICES").size());
        // Closing the confirmation reloads the list.
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(Screens.await(() -> devices.devicesAdapter.getItemCount() == 0));
    }

    @Test
    public void theProfileIsShownAndRemoved() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProfileActivity profile = openProfile(home);
        assertEquals("ann", profile.userCodeInput.getText().toString());

        profile.findViewById(R.id.btnUsrSave).performClick();
        profile.removeDialog.findViewById(R.id.dialog_addprofile_yes).performClick();
        assertTrue(Screens.await(() -> count(server, "APPUSERS") == 0));
        // Closing the confirmation closes the profile with Status "ZZ", as Sign out does: the home signs out
        // (the session no longer holds the deleted user) and the loader opens the sign-in.
        assertTrue(Screens.await(() -> !Screens.message().isEmpty()));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(Screens.await(profile::isFinishing));
        assertEquals("ZZ", shadowOf(profile).getResultIntent().getStringExtra("Status"));
        done(home, profile);
        assertEquals("", Screens.session().getString("WEB_USERCODE", "?"));
        LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Intent request = shadowOf(loader).getNextStartedActivityForResult().intent;
        assertEquals(SignInActivity.class.getName(), request.getComponent().getClassName());

        // Another user signs in there and the home lists their own authorization.
        String bob = server.addUser("bob", "pass");
        server.put("APPUSERAUTHS", Map.of("WEBUSERCODE", bob, "USERNAME", "bob", "APPID", "GENPOS", "CUSTOMER_NO", "CUST3",
                "LINK_TITLE", "Bakery", "LINK_TYPE", "USER", "CO", "C1", "BRANCH", "B1", "USERCODE", "CASH2", "JOINDATE", "2024/01/02"));
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, request).setup().get();
        signIn.userInput.setText("bob");
        signIn.passwordInput.setText("pass");
        signIn.findViewById(R.id.btnOk).performClick();
        assertTrue(Screens.await(signIn::isFinishing));
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Screens.await(() -> titles(next).equals("Bakery;")));
        assertTrue(Screens.await(AuthenticatorHomeTest::startUpRan));
    }

    /** Opens the profile from the home's button; done() hands the closed profile's result back to the home. */
    private static ProfileActivity openProfile(MainActivity home) throws Exception {
        home.findViewById(R.id.btnVirtualCard).performClick();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        assertTrue(Screens.await(() -> profile.appUser != null));
        return profile;
    }

    private static void done(MainActivity home, ProfileActivity profile) {
        shadowOf(home).receiveResult(profile.getIntent(), shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
    }

    @Test
    public void theProfilesSignOutTakesTheHomeToTheSignIn() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProfileActivity profile = openProfile(home);
        profile.findViewById(R.id.btnBack).performClick();
        done(home, profile);
        assertFalse(home.isFinishing());

        profile = openProfile(home);
        profile.findViewById(R.id.btnOption).performClick();
        profile.signOutDialog.findViewById(R.id.dialog_addprofile_yes).performClick();
        done(home, profile);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoaderActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class, next).setup().get();
        assertEquals(SignInActivity.class.getName(), shadowOf(loader).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(Screens.await(AuthenticatorHomeTest::startUpRan));
    }

    @Test
    public void theProfileSavesTheTypedNamePhoneAndEmail() throws Exception {
        server.put("APPUSERS", Map.of("USERCODE", userCode, "USERNAME", "ann", "USERPWD", "secret", "STATUS", "A",
                "FULLNAME", "Thandeka Dube", "USERPHONE", "0724448812", "USEREMAIL", "thandeka.old@mopane.test"));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertTrue(Screens.await(() -> profile.appUser != null));
        assertEquals("Save", ((Button) profile.findViewById(R.id.btnDone)).getText().toString());
        profile.fullNameInput.setText("");
        profile.findViewById(R.id.btnDone).performClick();
        assertEquals("Enter your full name", profile.fullNameInput.getError().toString());
        // With neither phone nor e-mail nothing is sent: no status or reply dialog opens.
        profile.fullNameInput.setText("Thandeka Dube");
        profile.phoneInput.setText("");
        profile.emailInput.setText("");
        profile.findViewById(R.id.btnDone).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Enter an e-mail address or phone number", profile.phoneInput.getError().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Only the e-mail changed: the name, phone and password stay.
        profile.phoneInput.setText("0724448812");
        profile.emailInput.setText("thandeka@mopane.test");
        profile.findViewById(R.id.btnDone).performClick();
        assertTrue(Screens.awaitMessage("Your profile request is complete."));
        assertEquals("thandeka@mopane.test", user(server, "USEREMAIL"));
        assertEquals("Thandeka Dube", user(server, "FULLNAME"));
        assertEquals("0724448812", user(server, "USERPHONE"));
        assertEquals("secret", user(server, "USERPWD"));

        ShadowDialog.getLatestDialog().dismiss();
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertTrue(Screens.await(() -> again.appUser != null));
        again.fullNameInput.setText("Thandeka Moyo");
        again.phoneInput.setText("0831112222");
        again.findViewById(R.id.btnDone).performClick();
        assertTrue(Screens.awaitMessage("Your profile request is complete."));
        ShadowDialog.getLatestDialog().dismiss();
        ProfileActivity reopened = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertTrue(Screens.await(() -> reopened.appUser != null));
        assertEquals("Thandeka Moyo", reopened.fullNameInput.getText().toString());
        assertEquals("0831112222", reopened.phoneInput.getText().toString());
        assertEquals("thandeka@mopane.test", reopened.emailInput.getText().toString());
    }

    private static String user(GenesisApiServer server, String column) {
        try {
            return server.query("SELECT " + column + " FROM APPUSERS").get(0).getAsJsonObject().get(column).getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void theAppsAndAnOneTimePinAreShown() throws Exception {
        server.put("APPS", Map.of("APPID", "GENPOS", "APPDESCRIPTION", "Genesis POS"));
        SelectAppActivity apps = Robolectric.buildActivity(SelectAppActivity.class).setup().get();
        assertTrue(Screens.await(() -> apps.recyclerView.getAdapter() != null && apps.recyclerView.getAdapter().getItemCount() == 1));

        vcAppUserAuth auth = new vcAppUserAuth();
        auth.APPID = "GENPOS";
        auth.CUSTOMER_NO = "CUST1";
        auth.LINK_TYPE = "USER";
        ViewOTPActivity otp = Robolectric.buildActivity(ViewOTPActivity.class,
                new Intent().putExtra("OTP", "482913").putExtra("APPUSERAUTH", auth)).setup().get();
        assertEquals("482913", ((TextView) otp.findViewById(R.id.otpText)).getText().toString());
        assertTrue(((TextView) otp.findViewById(R.id.detailsText)).getText().toString().contains("CUST1"));
        // The shared top bar's btnDone, which this screen doesn't use, stays hidden.
        assertEquals(View.GONE, otp.findViewById(R.id.btnDone).getVisibility());
    }
}
