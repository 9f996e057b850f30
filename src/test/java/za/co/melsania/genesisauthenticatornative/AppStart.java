package za.co.melsania.genesisauthenticatornative;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import standin.GenesisApiServer;
import za.co.melsania.genesissystems.StandInServer;
import za.co.melsania.genesissystems.control.JSONObjectConvert;
import za.co.melsania.genesissystems.control.db.hubDB;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host, as Android does: the Genesis API server stand-in is started on
 * a free loopback port, knowing the users -Dgenesis.users=name:password,...,
 * and the app's profile points at it; then the activity that the manifest names for the MAIN/LAUNCHER intent is
 * resolved and started, the screen it shows and the activity it starts next are printed, and that next screen is
 * started and printed too. Run: see README ("Start the app").
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GenesisApiServer server = StandInServer.start(app, app.getString(R.string.APP_ID), "", "");
        for (String user : System.getProperty("genesis.users", "").split(",")) {
            if (!user.contains(":")) continue;
            String name = user.substring(0, user.indexOf(':')), password = user.substring(user.indexOf(':') + 1);
            server.addUser(name, password);
            // The POS sign-in checks the branch's users on the device, which the server import copies from SYSUSER.
            server.put("SYSUSER", Map.of("USERCODE", name.toUpperCase(), "USERNAME", name, "USERPSWD", password, "STATUS", "A", "SUPERVISOR", "Y"));
        }
        for (JsonElement row : server.query("SELECT * FROM SYSUSER")) {
            hubDB.getInstance(app).updateSysUser(JSONObjectConvert.JSON2USER(row.getAsJsonObject()));
        }
        System.out.println("Genesis API server stand-in: " + server.url());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String start = System.getProperty("genesis.start", "");
        if (!start.isEmpty()) {
            // An explicit Intent, as Android starts a named activity: only one the manifest declares resolves.
            launch = new Intent().setClassName(app, start);
            if (app.getPackageManager().resolveActivity(launch, 0) == null) throw new ActivityNotFoundException(start);
        } else {
            ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
            launch.setClassName(app, launcher.activityInfo.name);
        }
        Activity first = show(launch);
        Intent next = shadowOf(first).getNextStartedActivity();
        // An intent with no component is the system's (AuthActivity's permission request), not an app screen.
        System.out.println("Next activity: " + (next == null ? "none" : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName()));
        if (next != null && next.getComponent() != null) show(next);
    }

    static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Started: " + type.getName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView(), "  ");
        return activity;
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text.getText());
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
