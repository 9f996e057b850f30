package za.co.melsania.genesissystems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.GenesisApiServer;
import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.model.AppProfile;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/** The app-wide state the screens and workers read: parameter maps of the current profile, and the sign-in state. */
@RunWith(RobolectricTestRunner.class)
public class GenesisTest {
    private Context ctx;
    private hubDB db;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // Each test gets a fresh application, so the cached store and preferences must open it anew.
        for (java.lang.reflect.Field f : new java.lang.reflect.Field[]{hubDB.class.getDeclaredField("instance"),
                LOCAL_SESSION.class.getDeclaredField("sessionPreferences")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        db = hubDB.getInstance(ctx);
        GENESIS.CurrentProfile = new AppProfile();
        GENESIS.CurrentProfile.CO = "C1";
        GENESIS.CurrentProfile.BRANCH = "B1";
    }

    @Test
    public void reloadTakesTheParametersOfTheProfilesCompanyAndBranch() {
        db.updateSysParameter("C1", "B1", "STK", 12, "Y");
        db.updateSysParameter("C1", "B2", "STK", 12, "OTHER BRANCH");
        db.updateSysParameter("C1", "", "", 70, "CO-WIDE");
        db.updateSysParameter("C1", "B1", "", 70, "BRANCH");
        db.updateAppParam("SYS", "SYS", 17, "2024/01/02 03:04:05");

        GENESIS.ReLoadLocalParameters(db, null);

        assertEquals("Y", Utils.Number_Map_String(GENESIS.STK_Param, 12));
        assertEquals("CO-WIDE", Utils.Number_Map_String(GENESIS.CO_Param, 70));
        assertEquals("BRANCH", Utils.Number_Map_String(GENESIS.BR_Param, 70));
        assertEquals("2024/01/02 03:04:05", Utils.Number_Map_String(GENESIS.SYSTEM_SETTINGS, 17));
        assertEquals("", Utils.Number_Map_String(GENESIS.POS_Param, 12));
        assertFalse(GENESIS.NeedsParamRestart());
    }

    @Test
    public void theStartGoesToSignInUntilAWebUserIsSaved() {
        ctx.getSharedPreferences(ctx.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("WEB_USERCODE", "").commit();
        assertFalse(Utils.isWebSigned(new LOCAL_SESSION(ctx), ""));
        ctx.getSharedPreferences(ctx.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("WEB_USERCODE", "W1").putString("APP_MODULE", "POS").commit();
        assertTrue(Utils.isWebSigned(new LOCAL_SESSION(ctx), ""));
        assertTrue(Utils.isWebSigned(new LOCAL_SESSION(ctx), "pos"));
        assertFalse(Utils.isWebSigned(new LOCAL_SESSION(ctx), "STK"));
    }

    @Test
    public void theLicenceSkipStaysAsTheCodeSetsIt() {
        GENESIS.API_LICENSE_SKIP = "N";
        ctx.getSharedPreferences(ctx.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("API_LICENSE_SKIP", "Y").commit();
        GENESIS.ini(ctx, "GENESIS", "");
        assertEquals("N", GENESIS.API_LICENSE_SKIP);
    }

    /** A newer version on the server is kept as setting 101 and offered in the new-version dialog. */
    @Test
    public void aNewerVersionOnTheServerOffersTheUpdate() throws Exception {
        GenesisApiServer server = StandInServer.start(ctx, "GENPOS", "C1", "B1");
        try {
            server.put("APPVERSIONS", Map.of("APP", "GENPOS", "VERSION", "9.1.0"));
            GENESIS.APP_VERSION = "1.0.0";
            MyAppActivity activity = Robolectric.buildActivity(MyAppActivity.class).setup().get();
            activity.Binding();
            GENESIS.CheckUpdates(false, activity, db, "GENPOS");
            assertTrue(Screens.awaitMessage("New Version Available: 9.1.0"));
            assertEquals("9.1.0", db.getAppParam("SYS", "SYS", 101).ParamValue);
        } finally {
            server.stop();
        }
    }

    /** Versions are compared part by part: 1.10 is newer than 1.9.9. */
    @Test
    public void aVersionWithATwoDigitPartIsNewer() throws Exception {
        GenesisApiServer server = StandInServer.start(ctx, "GENPOS", "C1", "B1");
        try {
            server.put("APPVERSIONS", Map.of("APP", "GENPOS", "VERSION", "1.10"));
            GENESIS.APP_VERSION = "1.9.9";
            MyAppActivity activity = Robolectric.buildActivity(MyAppActivity.class).setup().get();
            activity.Binding();
            GENESIS.CheckUpdates(false, activity, db, "GENPOS");
            assertTrue(Screens.awaitMessage("New Version Available: 1.10"));
        } finally {
            server.stop();
        }
    }
}
