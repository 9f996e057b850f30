/*
 * Receives row actions from the tender list for one loaded page. Edit opens the fragment's dialog.
 * Delete and reorder write to the local database on an io thread and pass a SparseArray code and
 * message to DeleteResultObserver or MoveResultObserver. Those observers reload the fragment's
 * last page on code "0". The fragment is reached through the RefreshObserver that built this
 * listener.
 */
package za.co.melsania.genesissystems.views.ui;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerTenderTypeAdapter;

class TenderClickListener implements RecyclerTenderTypeAdapter.ClickListener {
    /**
     * The observer that loaded the page; its fragment field gives access to the database, dialogs
     * and adapter.
     */
    final RefreshObserver observer;
    /**
     * Rows of the page this listener was created for; edit indexes into it by position.
     */
    final List result;

    public TenderClickListener(@NonNull RefreshObserver o, List result) {
        this.result = result;
        observer = o;
    }

    @Override
    public void onItemClick(View v, int position) {
    }

    @Override
    public void onEditClick(View v, int position) {
        // A null entry at the position does nothing; a failure while opening the dialog is shown
        // as an error.
        SysTender tender = (SysTender) this.result.get(position);
        if (tender != null) {
            try {
                observer.fragment.EditItem(tender);
            } catch (Exception ex) {
                observer.fragment.curActivity.dlg.ErrorDialog(ex.getMessage());
            }
        }
    }

    @Override
    public void onDeleteClick(View v, int position) {
        // Shows the wait status, runs deleteTender on an io thread and hands its result to
        // DeleteResultObserver on the main thread.
        SysTender tender = observer.fragment.objAdapter.getItem(position);
        observer.fragment.curActivity.dlg.StatusView(true, "Please wait...");
        Callable<SparseArray> callableDispatcher = () -> deleteTender(tender);
        new ObservableFromCallable(callableDispatcher)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteResultObserver(this));
    }

    @Override
    public void onMovedItem(int fromPosition, int toPosition) {
        // Swaps DisplaySeq between the two rows in memory, with l keeping the source's original
        // value. For example, source 3 and target 7 become 7 and 3. When both held the same value,
        // nothing is saved.
        SysTender sourceDetail = observer.fragment.objAdapter.getItem(fromPosition);
        SysTender targetDetail = observer.fragment.objAdapter.getItem(toPosition);

        int l= sourceDetail.DisplaySeq;
        sourceDetail.DisplaySeq = targetDetail.DisplaySeq;
        targetDetail.DisplaySeq = l;

        if (l != sourceDetail.DisplaySeq){
            observer.fragment.curActivity.dlg.StatusView(true, "Please wait...");
            // The source is saved first, and if that fails the target is not saved. If the target
            // save fails, the source row is written back with its original sequence l, and the
            // in-memory source gets its swapped value again.
            Callable callable = () -> {
                SparseArray<String> result = new SparseArray<>();
                try {
                    boolean isSaved = observer.fragment.myDB.updateSysTender(sourceDetail);

                    if (isSaved){
                        // Each successful save records an UPDATE trigger for that tender type.
                        observer.fragment.myDB.createAppTrigger(sourceDetail.CO, "", "TENDERTYPE", "UPDATE", "", sourceDetail.TENDERTYPE, "", "", "", "", "");
                    }
                    else {
                        result.append(0, "EX");
                        result.append(1, "Couldn't save Tender Type. Please try again.");
                        return result;
                    }

                    boolean newSaved = observer.fragment.myDB.updateSysTender(targetDetail);

                    if (newSaved){
                        observer.fragment.myDB.createAppTrigger(targetDetail.CO, "", "TENDERTYPE", "UPDATE", "", targetDetail.TENDERTYPE, "", "", "", "", "");
                        result.append(0, "0");
                        result.append(1, "Done");
                    }
                    else {
                        int swappedSeq = sourceDetail.DisplaySeq;
                        sourceDetail.DisplaySeq = l;
                        if (observer.fragment.myDB.updateSysTender(sourceDetail)) {
                            observer.fragment.myDB.createAppTrigger(sourceDetail.CO, "", "TENDERTYPE", "UPDATE", "", sourceDetail.TENDERTYPE, "", "", "", "", "");
                        }
                        sourceDetail.DisplaySeq = swappedSeq;
                        result.append(0, "EX");
                        result.append(1, "Couldn't save Tender Type. Please try again.");
                    }
                }
                catch (Exception ex){
                    result.append(0, "EX");
                    result.append(1, ex.getMessage());
                }
                return result;
            };
            new ObservableFromCallable(callable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MoveResultObserver(this));
        }
    }

    /**
     * Deletes by RecID and, on success, records a REMOVE trigger carrying the type and GL account.
     * It returns "0" with "Done", or "EX" with a message, so a database exception becomes a result
     * rather than an error.
     */
    private SparseArray deleteTender(SysTender tender){
        SparseArray<String> result = new SparseArray<>();
        try {
            boolean isSaved = observer.fragment.myDB.deleteSysTender(tender.RecID);

            if (isSaved){
                observer.fragment.myDB.createAppTrigger(tender.CO, "", "TENDERTYPE", "REMOVE", "", tender.TENDERTYPE, "", "", "", tender.GLACNO, "");
                result.append(0, "0");
                result.append(1, "Done");
            }
            else {
                result.append(0, "EX");
                result.append(1, "Couldn't save Tender Type. Please try again.");
            }
        }
        catch (Exception ex){
            result.append(0, "EX");
            result.append(1, ex.getMessage());
        }
        return result;
    }

}
