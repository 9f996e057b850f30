package za.co.melsania.genesisauthenticatornative;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.GenesisApiServer;
import za.co.melsania.genesissystems.StandInServer;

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
            if (user.contains(":")) server.addUser(user.substring(0, user.indexOf(':')), user.substring(user.indexOf(':') + 1));
        }
        System.out.println("Genesis API server stand-in: " + server.url());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        Activity first = show(launch);
        Intent next = shadowOf(first).getNextStartedActivity();
        System.out.println("Next activity: " + (next == null ? "none" : next.getComponent().getClassName()));
        if (next != null) show(next);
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
