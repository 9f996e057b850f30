/*
 * Shows the flash voucher selection layout and nothing more: no extras are read and no result is
 * set.
 */
package za.co.melsania.genesissystems.views.selects;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import za.co.melsania.genesissystems.R;

public class SelectFlashVoucherActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_flash_voucher);
    }
}
