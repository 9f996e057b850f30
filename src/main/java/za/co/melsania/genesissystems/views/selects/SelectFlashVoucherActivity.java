package za.co.melsania.genesissystems.views.selects;

import android.os.Bundle;

import unnamed.CompatActivity;

import za.co.melsania.genesissystems.R;

/**
 * Only shows its layout; adds no behaviour and sets no result.
 */
public class SelectFlashVoucherActivity extends CompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_flash_voucher);
    }
}
