package za.co.melsania.genesissystems.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import za.co.melsania.genesissystems.GENESIS;
import za.co.melsania.genesissystems.R;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    private final StringBuilder choices = new StringBuilder();
    private final DialogUtils.PayDialogListenerCallback listener = new DialogUtils.PayDialogListenerCallback() {
        @Override public void onClose() { choices.append("close;"); }
        @Override public void onBypass(String message) { choices.append("bypass;"); }
        @Override public void onError(Throwable throwable) { choices.append("error;"); }
    };

    @After
    public void clearAccess() {
        GENESIS.USER_APP_Access.clear();
        GENESIS.SYSTEM_SETTINGS.remove(71);
    }

    private Dialog showPaymentError() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogUtils dlg = new DialogUtils(activity);
        dlg.PaymentErrorDialog("Card declined", null, listener);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().startsWith("Card declined"));
        return dialog;
    }

    @Test
    public void paymentErrorDialogHandsBackCancelAndBypass() {
        Dialog dialog = showPaymentError();
        dialog.findViewById(R.id.btn1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("close;", choices.toString());

        GENESIS.USER_APP_Access.put(10, "Y");
        dialog = showPaymentError();
        dialog.findViewById(R.id.btn2).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("close;bypass;", choices.toString());
    }

    @Test
    public void bypassWithoutAccessRightKeepsTheDialogAndShowsAnAccessError() {
        Dialog dialog = showPaymentError();
        dialog.findViewById(R.id.btn2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("", choices.toString());
        TextView error = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertTrue(error.getText().toString().contains("Access Error"));
    }

    @Test
    public void aDialogShownOverATimedOneIsNotClosedByTheOldCountdown() {
        GENESIS.SYSTEM_SETTINGS.put(71, "5");
        DialogUtils dlg = new DialogUtils(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        dlg.ErrorDialog("Card declined");
        shadowOf(Looper.getMainLooper()).idle();
        dlg.InfoDialog("Note", "Saved", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().startsWith("Saved"));
    }
}
