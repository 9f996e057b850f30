package za.co.melsania.genesissystems.views.selects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import unnamed.WeighProductClickListener;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.control.devices.scale.ScaleService;
import za.co.melsania.genesissystems.databinding.ActivityWeighProductBinding;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * Weighs a product on the scale: runs the ScaleService, shows its weight, tare and net weight and
 * status broadcasts, and on Done returns the net weight (extras "WEIGHT", "UNIT") once confirmed.
 */
public class WeighProductActivity extends MyAppActivity {
    private ActivityWeighProductBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WeightReceiver weightReceiver = new WeightReceiver(this);
    private final StatusReceiver statusReceiver = new StatusReceiver(this);
    private float weight;
    private float tare;
    private String unit = "";
    private boolean running;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWeighProductBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.txtHeader.setText(Utils.fromHtml("Weigh <strong>Product</strong>"));
        binding.subScaleDevice.setVisibility(View.GONE);
        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnDone.setOnClickListener(v -> ConfirmWeight());
        binding.btnScaleStartStop.setOnClickListener(v -> Scale(!running));
        binding.btnScaleRestart.setOnClickListener(v -> {
            Scale(false);
            Scale(true);
        });
        binding.subSetupTare.setOnClickListener(v -> SetTare(weight));
        binding.subResetTare.setOnClickListener(v -> SetTare(0));

        IntentFilter weights = new IntentFilter(ScaleService.ACTION_WEIGHT_UPDATE);
        weights.addAction(ScaleService.ACTION_WEIGHT_ERROR);
        ContextCompat.registerReceiver(this, weightReceiver, weights, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, statusReceiver, new IntentFilter(ScaleService.ACTION_WEIGHT_STATUS), ContextCompat.RECEIVER_NOT_EXPORTED);
        Scale(true);
        ShowWeight();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(weightReceiver);
        unregisterReceiver(statusReceiver);
        Scale(false);
        super.onDestroy();
    }

    private void Scale(boolean start) {
        Intent service = new Intent(this, ScaleService.class);
        if (start) {
            startService(service);
        } else {
            stopService(service);
        }
        running = start;
        binding.txtStatus.setText(start ? "Starting scale..." : "Scale stopped");
    }

    private void SetTare(float value) {
        tare = value;
        ShowWeight();
    }

    private void ShowWeight() {
        binding.txtWeight.setText(String.format(Locale.US, "%.3f %s", weight, unit));
        binding.txtTare.setText(String.format(Locale.US, "%.3f %s", tare, unit));
        binding.txtNet.setText(String.format(Locale.US, "%.3f %s", weight - tare, unit));
        binding.txtDisplay.setText(String.format(Locale.US, "%.3f", weight - tare));
    }

    private void ConfirmWeight() {
        GenesisDialog dialog = new GenesisDialog(this, Gravity.CENTER);
        dialog.setContentView(R.layout.dialog_query);
        ((TextView) dialog.findViewById(R.id.message)).setText(Utils.fromHtml("Use the weight <b>"
                + String.format(Locale.US, "%.3f %s", weight - tare, unit) + "</b>?"));
        Button btnYes = dialog.findViewById(R.id.btnYes);
        Button btnNo = dialog.findViewById(R.id.btnNo);
        btnYes.setOnClickListener(new WeighProductClickListener(this, dialog, (byte) 1));
        btnNo.setOnClickListener(new WeighProductClickListener(this, dialog, (byte) 0));
        dialog.show();
    }

    /** The answer No in the weight confirmation: the screen stays on the scale. */
    public static void onWeightConfirmClick(WeighProductActivity activity, GenesisDialog dialog, View view) {
        dialog.dismiss();
    }

    public static void confirmAndReturnWeight(WeighProductActivity activity, GenesisDialog dialog, View view) {
        dialog.dismiss();
        Intent data = new Intent();
        data.putExtra("Status", "0");
        data.putExtra("WEIGHT", activity.weight - activity.tare);
        data.putExtra("UNIT", activity.unit);
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }

    /** Weight and error broadcasts of the ScaleService, handled on the main thread. */
    public static class WeightReceiver extends BroadcastReceiver {
        final WeighProductActivity owner;

        WeightReceiver(WeighProductActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            owner.handler.post(new ReceiverDispatcher(this, intent, (byte) 0));
        }

        static void runWeightUpdate(WeightReceiver receiver, Intent intent) {
            WeighProductActivity owner = receiver.owner;
            if (ScaleService.ACTION_WEIGHT_ERROR.equals(intent.getAction())) {
                owner.binding.txtStatus.setText(intent.getStringExtra(ScaleService.EXTRA_ERROR_MSG));
                return;
            }
            owner.weight = intent.getFloatExtra(ScaleService.EXTRA_WEIGHT, 0);
            owner.unit = String.valueOf(intent.getStringExtra(ScaleService.EXTRA_UNIT));
            owner.binding.txtStatus.setText(intent.getBooleanExtra(ScaleService.EXTRA_STABLE, false) ? "Stable" : "Weighing...");
            owner.ShowWeight();
        }
    }

    /** Status broadcasts of the ScaleService (running or not, the device). */
    public static class StatusReceiver extends BroadcastReceiver {
        final WeighProductActivity owner;

        StatusReceiver(WeighProductActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            owner.handler.post(new ReceiverDispatcher(this, intent, (byte) 1));
        }

        static void runStatusUpdate(StatusReceiver receiver, Intent intent) {
            WeighProductActivity owner = receiver.owner;
            owner.running = intent.getBooleanExtra(ScaleService.EXTRA_STATUS, false);
            owner.binding.txtStatus.setText(intent.getStringExtra(ScaleService.EXTRA_STATUS_MSG));
            UsbDevice device = intent.getParcelableExtra(ScaleService.EXTRA_DEVICE);
            owner.binding.txtDisplayDevice.setText(device == null ? "" : device.getDeviceName());
        }
    }
}
