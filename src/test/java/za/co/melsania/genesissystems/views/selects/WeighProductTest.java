package za.co.melsania.genesissystems.views.selects;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import za.co.melsania.genesisauthenticatornative.Screens;
import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.devices.scale.ScaleService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Weigh product: the scale's readings, less the tare, are the weight returned once confirmed. */
@RunWith(RobolectricTestRunner.class)
public class WeighProductTest {
    private static void reading(float weight) throws InterruptedException {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ScaleService.ACTION_WEIGHT_UPDATE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(ScaleService.EXTRA_WEIGHT, weight).putExtra(ScaleService.EXTRA_UNIT, "kg")
                .putExtra(ScaleService.EXTRA_STABLE, true));
        Screens.await(() -> true);
    }

    @Test
    public void theReadingLessTheTareIsReturnedOnceConfirmed() throws Exception {
        Screens.fresh();
        WeighProductActivity weigh = Robolectric.buildActivity(WeighProductActivity.class).setup().get();
        assertEquals(ScaleService.class.getName(), shadowOf(weigh).getNextStartedService().getComponent().getClassName());

        reading(1.5f);
        assertEquals("1.500 kg", ((TextView) weigh.findViewById(R.id.txtWeight)).getText().toString());
        weigh.findViewById(R.id.subSetupTare).performClick();
        reading(2.25f);
        assertEquals("0.750 kg", ((TextView) weigh.findViewById(R.id.txtNet)).getText().toString());

        weigh.findViewById(R.id.btnDone).performClick();
        assertTrue(Screens.awaitMessage("Use the weight 0.750 kg?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        Intent result = shadowOf(weigh).getResultIntent();
        assertEquals(0.75f, result.getFloatExtra("WEIGHT", 0), 0.0001);
        assertEquals("kg", result.getStringExtra("UNIT"));
        assertTrue(weigh.isFinishing());
    }
}
