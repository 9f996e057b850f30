/*
 * Renders one page of tenders loaded by TenderTypesFragment.RefreshMethod: it hides the wait
 * status, builds the pager, swaps in a new adapter with a click listener bound to this page's
 * rows, and toggles the empty view.
 */
package za.co.melsania.genesissystems.views.ui;

import androidx.annotation.NonNull;

import java.util.List;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.model.SysTender;
import za.co.melsania.genesissystems.widgets.adapter.RecyclerTenderTypeAdapter;

class RefreshObserver implements Observer<List<SysTender>> {
    /**
     * Page that was requested, passed on to ShowPagination.
     */
    final int page;
    final TenderTypesFragment fragment;

    public RefreshObserver(TenderTypesFragment f, int page_number) {
        fragment = f;
        page = page_number;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull List<SysTender> result) {

        fragment.curActivity.dlg.StatusView(false, "");
        try {
            fragment.ShowPagination(page, result);

            // A new adapter is built on every load, replacing the fragment's previous one.
            fragment.objAdapter = new RecyclerTenderTypeAdapter(result);
            fragment.listDoc.setAdapter(fragment.objAdapter);

            // The listener keeps this observer and this list, so row positions map to this page's
            // rows.
            fragment.objAdapter.setOnClickListener(new TenderClickListener(this, result));

            // An empty page shows the empty view instead of the list.
            fragment.ShowRecords(!result.isEmpty());
        } catch (Exception ex) {
            // A failure while rendering hides the list and shows the error.
            fragment.ShowRecords(false);
            fragment.curActivity.dlg.ErrorDialog(ex.getMessage());
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        fragment.curActivity.dlg.StatusView(false, "");
        fragment.curActivity.dlg.ErrorDialog(e.getMessage());
    }

    @Override
    public void onComplete() {

    }
}
