/*
 * Handles, on the main thread, the result of a tender delete started by TenderClickListener: the
 * wait status is hidden, a code of "0" reloads the fragment's last page, and any other code, an
 * empty one included, shows the message in an error dialog.
 */
package za.co.melsania.genesissystems.views.ui;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.control.Utils;

class DeleteResultObserver implements Observer<SparseArray<String>> {
    /**
     * Gives access to the fragment, its dialogs and its last page through
     * listener.observer.fragment.
     */
    final TenderClickListener listener;

    public DeleteResultObserver(@NonNull TenderClickListener l) {
        listener = l;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull SparseArray<String> result) {

        // Hidden before any branch so the wait view closes whatever the outcome of the delete.
        listener.observer.fragment.curActivity.dlg.StatusView(false, "");
        try {
            String code = Utils.Number_Map_String(result, 0);
            String msg = Utils.Number_Map_String(result, 1);

            // An empty code counts as a failure and, like any code other than "0", shows the
            // message from key 1.
            if (!code.isEmpty()) {
                if (code.equalsIgnoreCase("0")) {
                    try {
                        listener.observer.fragment.RefreshMethod(listener.observer.fragment.last_page);
                    } catch (Exception ex) {
                        // A failed reload is swallowed here, so no dialog appears for it.
                        ex.fillInStackTrace();
                    }
                }
                else {
                    listener.observer.fragment.curActivity.dlg.ErrorDialog(msg);
                }
            }
            else {
                listener.observer.fragment.curActivity.dlg.ErrorDialog(msg);
            }
        } catch (Exception ex) {
            // An exception while reading the result shows its own message instead.
            listener.observer.fragment.curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        listener.observer.fragment.curActivity.dlg.ErrorDialog(e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
