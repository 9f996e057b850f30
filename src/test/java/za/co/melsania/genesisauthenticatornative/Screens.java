package za.co.melsania.genesisauthenticatornative;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import android.util.SparseArray;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.LOCAL_SESSION;
import za.co.melsania.genesissystems.control.db.BioProfileDatabase;
import za.co.melsania.genesissystems.control.db.accountDB;
import za.co.melsania.genesissystems.control.db.documentDB;
import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.control.db.stockDB;
import za.co.melsania.genesissystems.control.db.sysimgDB;

/** Test helper for the screens: waits for their background work, reads their dialogs and session. */
public final class Screens {
    private Screens() {
    }

    /** Each test has a new application: the databases open anew and the app's state starts empty. */
    public static void fresh() throws Exception {
        for (Class<?> store : new Class<?>[]{hubDB.class, stockDB.class, accountDB.class, documentDB.class, sysimgDB.class, BioProfileDatabase.class}) {
            Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field prefs = LOCAL_SESSION.class.getDeclaredField("sessionPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        GENESIS.CURRENT_APPID = "";
        GENESIS.CURRENT_MODULE = "";
        GENESIS.CURRENT_USERCODE = "";
        GENESIS.CURRENT_WEB_USERCODE = "";
        GENESIS.CURRENT_SYSUSER = "";
        // A new process has no device facts yet (GENESIS.ini reads the name only while it has none).
        GENESIS.DEVICE_ID = "";
        GENESIS.DEVICE_NAME = "";
        GENESIS.CurrentProfile = null;
        GENESIS.connection = null;
        GENESIS.SYSTEM_SETTINGS = new SparseArray<>();
    }

    /** Runs the main looper until the condition holds (background work posts its result there). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The text of the latest dialog's message view ("" when there is none). */
    public static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null ? null : dialog.findViewById(R.id.message);
        return view == null || !dialog.isShowing() ? "" : view.getText().toString();
    }

    /** Waits until a showing dialog's message contains the text. */
    public static boolean awaitMessage(String text) throws InterruptedException {
        return await(() -> message().contains(text));
    }

    public static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.app_name), Context.MODE_PRIVATE);
    }
}
