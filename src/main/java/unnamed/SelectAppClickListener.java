package unnamed;

import android.content.Intent;

import java.util.List;

import za.co.melsania.genesisauthenticatornative.views.SelectAppActivity;
import za.co.melsania.genesissystems.model.vcAppMaster;

/**
 * Picking an app on the select-app screen: the screen closes with Status "0" and the app's id and
 * description.
 */
public final class SelectAppClickListener {
    public final SelectAppObserver observer;
    public final List list;
    public final byte kind;

    public SelectAppClickListener(SelectAppObserver observer, List list, byte kind) {
        this.observer = observer;
        this.list = list;
        this.kind = kind;
    }

    public final void select(int position) {
        vcAppMaster app = (vcAppMaster) list.get(position);
        SelectAppActivity activity = observer.activity;
        Intent result = new Intent();
        result.putExtra("Status", "0");
        result.putExtra("Message", "");
        result.putExtra("APPID", app.AppID);
        result.putExtra("APP_DESCRIPTION", app.AppDescription);
        activity.setResult(-1, result);
        activity.finish();
    }
}
