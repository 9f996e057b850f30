/*
 * Serves as one long-click listener for several screens, with the mode byte fixed at construction
 * deciding how target and payload are cast and what runs. Modes 0 and 1 show a full-screen status,
 * run a background callable on the I/O scheduler and hand its result to an observer on the main
 * thread. Modes 3 and 4 look up the clicked adapter position, and mode 5 and every unlisted value
 * delegate to fragment import handlers. Target and payload must have the types the chosen mode
 * casts to, or the cast throws ClassCastException.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.util.Log;
import android.view.View;

import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesisauthenticatornative.MainActivity;
import za.co.melsania.genesisauthenticatornative.views.DevicesActivity;
import za.co.melsania.genesissystems.model.vcAppUserAuth;
import za.co.melsania.genesissystems.model.vcAppUserDevices;
import za.co.melsania.genesissystems.views.ui.ParametersFragment;
import za.co.melsania.genesissystems.views.ui.TillMastersFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.triggers.TriggersFragment;
import za.co.melsania.genesissystems.widgets.MyAppActivity;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
public final class LongClickDispatcher implements View.OnLongClickListener
{
    /**
     * Selects the branch in onLongClick; 2 and any value without its own case fall to the default
     * branch.
     */
    public final byte mode;
    public final Object target;
    public final Object payload;

    public LongClickDispatcher(Object target, Object payload, byte panel)
    {
        this.mode = panel;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        switch (this.mode)
        {
            case 0:
            {
                DevicesActivity devicesActivity = (DevicesActivity)this.target;
                vcAppUserDevices device = (vcAppUserDevices)this.payload;
                // The option dialog is closed before the status view opens, so only the progress
                // display stays on screen while the request runs.
                devicesActivity.dialog_option.dismiss();
                try {
                    // Builds the request path as "clients/" followed by the device token.
                    String str = "clients/" + device.DEVICE_TOKEN;
                    devicesActivity.dlg.StatusFullView(true, devicesActivity.getString(2132017658));
                    CallableDispatcher m = new CallableDispatcher(devicesActivity, str, (byte)5);
                    // run the task in the background and deliver the result through the observer
                    new ObservableFromCallable(m).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MultiTypeHolder(devicesActivity, (byte)15));
                } catch (Exception e) {
                    // Only catches failures while building and subscribing; an exception thrown
                    // inside the callable after subscription reaches the observer's error path
                    // instead.
                    Log.e("DevicesActivity", "PushMQTTMessage error", e);
                    MyAppActivity oApp = devicesActivity.activeActivity;
                    oApp.dlg.ErrorDialog(ErrorMessages.describe(oApp, e, 2132017355));
                }
                // Returning true marks the long click as consumed.
                return true;
            }
            case 1:
            {
                MainActivity mainActivity = (MainActivity)this.target;
                vcAppUserAuth auth = (vcAppUserAuth)this.payload;
                try
                {
                    String appId = auth.APPID;
                    mainActivity.dlg.StatusFullView(true, mainActivity.getString(2132017658));
                    AppRequestTask task = new AppRequestTask(mainActivity, appId, (byte)1);
                    new ObservableFromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DialogResultCallback(mainActivity, null, (byte) 1));
                }
                catch (Exception e)
                {
                    Log.e("MAIN-APP", "btn2 long click error", e);
                    MyAppActivity app = mainActivity.activeActivity;
                    app.dlg.ErrorDialog(ErrorMessages.describe(app, e, 2132017355));
                }
                return true;
            }
            case 3:
            {
                AppAuthAdapter adapter = (AppAuthAdapter)this.target;
                AppAuthViewHolder holder = (AppAuthViewHolder)this.payload;
                if (adapter.listener != null)
                {
                    // The position is read at click time, and -1 (RecyclerView.NO_POSITION) means
                    // the holder has no current adapter position, so nothing happens.
                    int pos = holder.getBindingAdapterPosition();
                    if (pos != -1)
                    {
                        MainActivity mainActivity = adapter.listener.activity;
                        // The item is read from the activity's own adapter list, not from the
                        // adapter held as target, so both lists must line up by position.
                        vcAppUserAuth auth = (vcAppUserAuth)mainActivity.adapter.items.get(pos);
                        if (auth != null)
                        {
                            mainActivity.presentVirtualCard(auth);
                        }
                    }
                }
                // Returns false in every path, leaving the long click unconsumed.
                return false;
            }
            case 4:
            {
                DeviceAndAppAdapter adapter = (DeviceAndAppAdapter)this.target;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)this.payload;
                if (adapter.tag != null && holder.getBindingAdapterPosition() != -1)
                {
                    // no action is bound to long clicks on these items
                }
                return false;
            }
            case 5:
                // Whether the event counts as consumed is left to the fragment's return value.
                return TillMastersFragment.importRecordsWithClear((TillMastersFragment)this.target, (GenesisDialog)this.payload, view);
            default:
                return ((UsersFragment)this.target).onPageMenuImportLong((GenesisDialog)this.payload, view);
        }
    }
}
