package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.view.View;

import com.google.android.material.internal.CheckableImageButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ScheduledFuture;

import za.co.melsania.genesissystems.control.UpdateUtil;
import za.co.melsania.genesissystems.views.WebActivity;
import za.co.melsania.genesissystems.views.selects.WeighProductActivity;
import za.co.melsania.genesissystems.views.ui.SettingsDashFragment;
import za.co.melsania.genesissystems.views.ui.TenderTypesFragment;
import za.co.melsania.genesissystems.views.ui.TxtpFragment;
import za.co.melsania.genesissystems.views.ui.UsersFragment;
import za.co.melsania.genesissystems.views.ui.WarehouseFragment;
import za.co.melsania.genesissystems.views.ui.templates.TemplatesFragment;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
// Shared callback holder; kind selects which callback body runs against target.
public final class TaskDispatcher implements ActivityResultCallback, SplitStrategy, r70, UpdateHandler, DispatchDelayed, OnRefreshListener, UpdateCallback, TaskFlusher, CancelPending, InsetsApplier {
    public final byte kind;
    public final Object target;

    /**
     * The target's runtime type must match the cast made by whichever callback this instance is
     * used through, or that call throws ClassCastException.
     */
    public TaskDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Iterator splitIterator(Delimiter delimiter, CharSequence sequence) {
        return new SplitIterator(delimiter, sequence, (ViewHolderSource) this.target, (byte) 0);
    }

    @Override
    public void accept(Object o) {
        ((ItemConsumer) this.target).consume((ItemValue) o);
    }

    @Override
    public void handleUpdate(Object o) {
        UpdateUtil.onAppUpdateInfo((UpdateUtil) this.target, (InstallState2) o);
    }

    @Override
    public void announceDescription() {
        CheckableImageButton button = ((ButtonHolder) this.target).icon;
        AccessibilityUtil.announce(button, button.getContentDescription());
    }

    @Override
    public void runFragmentAction() {
        // Kinds other than 5, 6, 8 and 12 all fall through to the WarehouseFragment cast, so an
        // unlisted kind with another fragment fails at the cast.
        switch (this.kind) {
            case 5:
                ((TemplatesFragment) this.target).onRefresh();
                return;
            case 6:
                TenderTypesFragment.onSwipeRefresh((TenderTypesFragment) this.target);
                return;
            case 8:
                ((TxtpFragment) this.target).onSwipeRefresh();
                return;
            case 12:
                UsersFragment.onSwipeRefresh((UsersFragment) this.target);
                return;
            default:
                WarehouseFragment.onSwipeRefresh((WarehouseFragment) this.target);
                return;
        }
    }

    @Override
    public Object flushTransportLogs() {
        ArrayList records;
        switch (this.kind) {
            case 10:
                DatabaseHolder databaseHolder = (DatabaseHolder) ((ServiceHolder) this.target).database;
                SQLiteDatabase writableDatabase = databaseHolder.getWritableDatabase();
                // Both statements share one transaction. If either throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back, so the
                // dropped-event rows are never cleared without the upload time being stamped.
                writableDatabase.beginTransaction();
                try {
                    writableDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                    writableDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + databaseHolder.clock.now()).execute();
                    writableDatabase.setTransactionSuccessful();
                    return null;
                } finally {
                    writableDatabase.endTransaction();
                }
            default:
                PathListener pathListener = (PathListener) this.target;
                SQLiteDatabase database = ((DatabaseHolder) pathListener.target).getWritableDatabase();
                database.beginTransaction();
                try {
                    // DISTINCT with the join yields one row per transport context that has at
                    // least one event, however many events it holds.
                    Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                    try {
                        ArrayList loaded = new ArrayList();
                        while (cursor.moveToNext()) {
                            EventBuilder builder = EventRecord.create();
                            builder.setBackendName(cursor.getString(1));
                            builder.priority = mn3.b(cursor.getInt(2));
                            String string = cursor.getString(3);
                            // A null extras column stays null rather than decoding to an empty
                            // array.
                            builder.extras = string == null ? null : Base64.decode(string, 0);
                            loaded.add(builder.build());
                        }
                        // Only reads happen here, and the cursor is closed before endTransaction
                        // runs.
                        database.setTransactionSuccessful();
                        records = loaded;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
                // Records are sent only after the transaction has ended, so sending never holds
                // the database transaction open.
                Iterator it = records.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        return null;
                    }
                    ((EventSender) pathListener.eventSender).send((EventRecord) it.next(), 1, false);
                }
        }
    }

    @Override
    public void dispatchDelayed(long delay, TaskRunnable taskRunnable) {
        DelayedTasks.dispatch(delay, taskRunnable, ((SchedulerHolder) this.target).scheduler);
    }

    @Override
    public void onActivityResult(Object o) {
        // Kinds other than 0 and 15 are treated as a WeighProductActivity target.
        switch (this.kind) {
            case 0:
                SettingsDashFragment.onActivityResult((SettingsDashFragment) this.target, (ActivityResult2) o);
                return;
            case 15:
                WebActivity.onLaunchResult((WebActivity) this.target, (ActivityResult2) o);
                return;
            default:
                WeighProductActivity.handleLaunchResult((WeighProductActivity) this.target, (ActivityResult2) o);
                return;
        }
    }

    @Override
    public void cancelPending(CancelSignal cancelSignal) {
        // Kinds other than 13 and 17 are treated as a ScheduledFuture target.
        switch (this.kind) {
            case 13:
                IntentLauncher.launch((Intent) this.target);
                return;
            case 17:
                ((IntentWrapper) this.target).callbacks.notifyResult(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override
    public WindowInsets2 applyInsets(View view, WindowInsets2 windowInsets) {
        InsetsListenerState insetsListenerState = (InsetsListenerState) this.target;
        ArrayList targets = insetsListenerState.targets;
        InsetsRect insets = InsetsRect.of(windowInsets.compat.getInsets(519), windowInsets.compat.getInsets(64));
        InsetsRect ignoringVisibility = InsetsRect.of(windowInsets.compat.getInsetsIgnoringVisibility(519), windowInsets.compat.getInsetsIgnoringVisibility(64));
        // Returns early only when both the visible and the visibility-ignoring insets equal the
        // stored values, so targets are not reapplied for identical insets.
        if (insets.equals(insetsListenerState.insets)) {
            if (ignoringVisibility.equals(insetsListenerState.insetsIgnoringVisibility)) {
                return windowInsets;
            }
        }
        // Both stored values are updated before any target applies, so every target sees the same
        // pair.
        insetsListenerState.insets = insets;
        insetsListenerState.insetsIgnoringVisibility = ignoringVisibility;
        int size = targets.size() - 1;
        // With a last-to-first walk, a target that removes itself from the list during apply does
        // not cause the next target to be skipped.
        while (size >= 0) {
            InsetsTarget insetsTarget = (InsetsTarget) targets.get(size);
            insetsTarget.insets = insets;
            insetsTarget.insetsIgnoringVisibility = ignoringVisibility;
            insetsTarget.apply();
            size--;
        }
        // The insets are passed on unchanged and are not consumed.
        return windowInsets;
    }
}
