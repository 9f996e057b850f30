package za.co.melsania.genesisauthenticatornative;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import standin.GenesisApiServer;
import unnamed.DeviceViewHolder;
import za.co.melsania.genesisauthenticatornative.views.DevicesActivity;
import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesisauthenticatornative.views.SignUpActivity;
import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the loader's routing and result codes, web sign-in with its password change, and sign-up. */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {
    private GenesisApiServer server;

    @Before
    public void setUp() throws Exception {
        Screens.fresh();
        server = StandInServer.start(RuntimeEnvironment.getApplication(), "GENESIS", "C1", "B1");
        server.addUser("ann", "secret");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The loader's sign-in request and its answer with the given status (and message). */
    private static ShadowActivity.IntentForResult answer(LoaderActivity loader, ShadowActivity.IntentForResult request, String status, String message) throws Exception {
        Intent data = new Intent().putExtra("Status", status).putExtra("MSG", message);
        shadowOf(loader).receiveResult(request.intent, Activity.RESULT_OK, data);
        Screens.await(() -> true);
        return shadowOf(loader).getNextStartedActivityForResult();
    }

    @Test
    public void theLoaderSendsToSignInThenHomeOnceAWebUserIsSignedIn() throws Exception {
        LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(loader).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), request.intent.getComponent().getClassName());

        Screens.session().edit().putString("WEB_USERCODE", "U1").commit();
        answer(loader, request, "0", "");
        assertEquals(MainActivity.class.getName(), shadowOf(loader).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loader.isFinishing());
    }

    @Test
    public void theLoaderActsOnEachSignInResult() throws Exception {
        LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(loader).getNextStartedActivityForResult();

        ShadowActivity.IntentForResult again = answer(loader, request, "XX", "");
        assertEquals("GENESIS", again.intent.getStringExtra("PROFILE_GROUP"));
        assertEquals("N", again.intent.getStringExtra("USE_SHOPCODE"));
        again = answer(loader, again, "Z", "");
        assertEquals("N", again.intent.getStringExtra("BY_PASS_LIC"));
        assertFalse(loader.isFinishing());

        answer(loader, again, "1", "Your licence has expired.");
        assertTrue(Screens.awaitMessage("Your licence has expired."));
        ShadowDialog.getLatestDialog().dismiss();
        Screens.await(loader::isFinishing);
        assertTrue(loader.isFinishing());

        LoaderActivity second = Robolectric.buildActivity(LoaderActivity.class).setup().get();
        answer(second, shadowOf(second).getNextStartedActivityForResult(), "X", "");
        assertTrue(second.isFinishing());
    }

    private static SignInActivity signIn(String user, String password) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        activity.userInput.setText(user);
        activity.passwordInput.setText(password);
        activity.findViewById(R.id.btnOk).performClick();
        return activity;
    }

    @Test
    public void aKnownUserSignsInOnTheWeb() throws Exception {
        // The device's id and model. In a new process (no profile yet) the sign-in screen reads them
        // (GENESIS.ini), and the sign-in sends them to the server.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f9a27c1d4e5b608");
        ShadowBuild.setModel("Pixel 7");
        GENESIS.CurrentProfile = null;
        SignInActivity activity = signIn("ann", "secret");
        assertTrue(Screens.await(activity::isFinishing));
        assertEquals("0", shadowOf(activity).getResultIntent().getStringExtra("Status"));
        String code = server.query("SELECT USERCODE FROM APPUSERS WHERE USERNAME = 'ann'").get(0).getAsJsonObject().get("USERCODE").getAsString();
        assertEquals(code, Screens.session().getString("WEB_USERCODE", ""));
        assertEquals("ann", Screens.session().getString("WEB_USERNAME", ""));

        // A second sign-in marks the same device: the user's devices list shows it once, by name.
        assertTrue(Screens.await(signIn("ann", "secret")::isFinishing));
        DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        assertTrue(Screens.await(() -> devices.devicesAdapter != null && devices.devicesAdapter.getItemCount() == 1));
        assertTrue(Screens.await(() -> devices.devicesList.findViewHolderForAdapterPosition(0) != null));
        DeviceViewHolder row = (DeviceViewHolder) devices.devicesList.findViewHolderForAdapterPosition(0);
        assertTrue(row.titleView.getText().toString().contains("Pixel 7"));
    }

    @Test
    public void signInRefusesMissingFieldsAWrongPasswordAndNoServer() throws Exception {
        SignInActivity activity = signIn("", "secret");
        assertNotNull(activity.userInput.getError());
        activity = signIn("ann", "");
        assertEquals("Enter your password", activity.passwordInput.getError().toString());

        activity = signIn("ann", "wrong");
        assertTrue(Screens.awaitMessage("The user name or password is not correct."));
        assertFalse(activity.isFinishing());

        server.stop();
        activity = signIn("ann", "secret");
        assertTrue(Screens.await(() -> !Screens.message().isEmpty()));
        assertFalse(activity.isFinishing());
        assertEquals("", Screens.session().getString("WEB_USERCODE", ""));
    }

    @Test
    public void aForgottenPasswordIsChangedAndTheLinksOpen() throws Exception {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        activity.findViewById(R.id.btnResetPassword).performClick();
        Dialog forgot = ShadowDialog.getLatestDialog();
        // Only the views the code sets up show: no "Act1" or "Gen Auth" button.
        assertEquals(View.GONE, forgot.findViewById(R.id.btnAct1).getVisibility());
        assertEquals(View.GONE, forgot.findViewById(R.id.btnGenAuth).getVisibility());
        assertEquals("User name", ((TextInputLayout) forgot.findViewById(R.id.vwInput)).getHint().toString());
        ((TextInputEditText) forgot.findViewById(R.id.txtInput)).setText("ann");
        forgot.findViewById(R.id.button).performClick();

        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtPassOld) != null));
        changePassword(ShadowDialog.getLatestDialog(), "secret", "better");
        assertTrue(Screens.awaitMessage("Your password was changed."));
        assertEquals("better", ann("USERPWD"));

        activity.findViewById(R.id.btnFingerPrint).performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnFloat).performClick();
        assertEquals("za.co.melsania.genesissystems.views.LiveChatActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Reset Password → the user name → OK: the change-password dialog that opens for that user. */
    private static Dialog resetPassword(SignInActivity activity, String user) throws Exception {
        activity.findViewById(R.id.btnResetPassword).performClick();
        Dialog forgot = ShadowDialog.getLatestDialog();
        ((TextInputEditText) forgot.findViewById(R.id.txtInput)).setText(user);
        forgot.findViewById(R.id.button).performClick();
        assertTrue(Screens.await(() -> ShadowDialog.getLatestDialog() != forgot && ShadowDialog.getLatestDialog().findViewById(R.id.txtPassOld) != null));
        return ShadowDialog.getLatestDialog();
    }

    private static void changePassword(Dialog change, String oldOrPin, String next) {
        ((TextInputEditText) change.findViewById(R.id.txtPassOld)).setText(oldOrPin);
        ((TextInputEditText) change.findViewById(R.id.txtPass)).setText(next);
        ((TextInputEditText) change.findViewById(R.id.txtPassNew2)).setText(next);
        change.findViewById(R.id.button).performClick();
    }

    private String ann(String column) throws Exception {
        return server.query("SELECT " + column + " FROM APPUSERS WHERE USERNAME = 'ann'").get(0).getAsJsonObject().get(column).getAsString();
    }

    @Test
    public void aForgottenPasswordIsResetWithItsPinOnce() throws Exception {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        Dialog change = resetPassword(activity, "ann");
        // The stand-in prints the PIN on its console; a test reads it from the user's row.
        String pin = ann("TEMP_OTP");
        changePassword(change, "12345", "fresh");
        assertTrue(Screens.awaitMessage("The password or PIN is not correct."));
        assertEquals("secret", ann("USERPWD"));
        ShadowDialog.getLatestDialog().dismiss();

        changePassword(change, pin, "fresh");
        assertTrue(Screens.awaitMessage("Your password was changed."));
        assertTrue(Screens.await(signIn("ann", "fresh")::isFinishing));
        signIn("ann", "secret");
        assertTrue(Screens.awaitMessage("The user name or password is not correct."));

        changePassword(resetPassword(activity, "ann"), pin, "again");
        assertTrue(Screens.awaitMessage("The password or PIN is not correct."));
        assertEquals("fresh", ann("USERPWD"));
    }

    private static SignUpActivity signUp(String user, String password, String confirm) {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((TextInputEditText) activity.findViewById(R.id.txtUser)).setText(user);
        ((TextInputEditText) activity.findViewById(R.id.txtEmail)).setText(user + "@example.com");
        ((TextInputEditText) activity.findViewById(R.id.txtPhone)).setText("0820000000");
        ((TextInputEditText) activity.findViewById(R.id.txtIS)).setText("8001015009087");
        ((TextInputEditText) activity.findViewById(R.id.txtPass)).setText(password);
        ((TextInputEditText) activity.findViewById(R.id.txtPass2)).setText(confirm);
        activity.findViewById(R.id.btnOk).performClick();
        return activity;
    }

    @Test
    public void aNewUserSignsUpButNotTwice() throws Exception {
        SignUpActivity activity = signUp("bob", "pw1", "pw1");
        assertTrue(Screens.await(activity::isFinishing));
        assertEquals("0", shadowOf(activity).getResultIntent().getStringExtra("Status"));
        assertFalse(Screens.session().getString("WEB_USERCODE", "").isEmpty());
        assertEquals(1, server.query("SELECT * FROM APPUSERS WHERE USERNAME = 'bob'").size());

        activity = signUp("bob", "pw2", "pw2");
        assertTrue(Screens.awaitMessage("The user name bob is taken."));
        assertFalse(activity.isFinishing());
        activity = signUp("carl", "pw1", "pw2");
        assertTrue(Screens.awaitMessage("The passwords do not match."));
        assertEquals(0, server.query("SELECT * FROM APPUSERS WHERE USERNAME = 'carl'").size());
        activity = signUp("", "pw", "pw");
        assertNotNull(((TextInputEditText) activity.findViewById(R.id.txtUser)).getError());
        activity = signUp("dan", "", "");
        assertEquals("Enter your password", ((TextInputEditText) activity.findViewById(R.id.txtPass)).getError().toString());
        assertEquals("E-mail", ((TextInputEditText) activity.findViewById(R.id.txtEmail)).getHint().toString());
        assertEquals("Password", ((TextInputEditText) activity.findViewById(R.id.txtPass)).getHint().toString());
        assertEquals("Confirm password", ((TextInputEditText) activity.findViewById(R.id.txtPass2)).getHint().toString());
    }
}
