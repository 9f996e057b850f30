package za.co.melsania.genesisauthenticatornative;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import za.co.melsania.genesisauthenticatornative.views.SignInActivity;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The manifest's launcher starts as Android starts it, and with no web user signed in it asks for web sign-in. */
    @Test
    public void theLauncherOpensWebSignIn() throws Exception {
        // LOCAL_SESSION keeps the first preferences it opened; an earlier test's signed-in web user stays there.
        ReflectionHelpers.setStaticField(LOCAL_SESSION.class, "sessionPreferences", null);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(LoaderActivity.class.getName(), launcher.activityInfo.name);

        Activity loader = Robolectric.buildActivity(LoaderActivity.class, launch.setClassName(app, launcher.activityInfo.name)).setup().get();
        assertEquals(SignInActivity.class.getName(), shadowOf(loader).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
