package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import za.co.melsania.genesissystems.model.vcAppMaster;

/**
 * A long click on an app card opens the app's download link, when it has one.
 */
public final class ItemLongClickHandler implements View.OnLongClickListener {
    public final DeviceAndAppAdapter adapter;
    public final int position;
    public final byte kind;

    public ItemLongClickHandler(DeviceAndAppAdapter adapter, int position, byte kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        vcAppMaster app = (vcAppMaster) adapter.items.get(position);
        if (app.AppLink.isEmpty()) {
            return false;
        }
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.AppLink)));
        return true;
    }
}
