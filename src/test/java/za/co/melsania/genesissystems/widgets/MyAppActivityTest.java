package za.co.melsania.genesissystems.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;

@RunWith(RobolectricTestRunner.class)
public class MyAppActivityTest {
    @After
    public void clearSettings() {
        GENESIS.SYSTEM_SETTINGS.clear();
    }

    private void sendWarning() {
        MyAppActivity activity = Robolectric.buildActivity(MyAppActivity.class).setup().get();
        activity.Binding();
        activity.sendBroadcast(new Intent("rabbit_trigger").setPackage(activity.getPackageName())
                .putExtra("ACTION", "WARNING").putExtra("TITLE", "Stock alert").putExtra("BODY", "Shelf 4 is empty"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rabbitMqWarningOpensTheWarningDialog() {
        GENESIS.SYSTEM_SETTINGS.put(89, "Y");
        sendWarning();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Stock alert", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().startsWith("Shelf 4 is empty"));
    }

    @Test
    public void rabbitMqMessagesAreIgnoredWhenRabbitMqIsOff() {
        sendWarning();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
