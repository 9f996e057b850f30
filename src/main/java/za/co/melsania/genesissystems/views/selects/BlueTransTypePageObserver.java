/*
 * Receives each page of Blue Label transaction types loaded for SelectBlueTransTypeActivity and
 * binds it to the activity's grid and pagination row. It also turns a tap on a grid item into a
 * launch of SelectBlueLabelVoucherActivity. The activity's RefreshMethod creates one observer per
 * load and observes it on the main thread. onSubscribe swaps the owner's searchDisposable so only
 * the newest load stays live. onNext installs an ItemClickDispatcher that calls back into
 * onItemClicked with the same list the grid shows.
 */
package za.co.melsania.genesissystems.views.selects;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import za.co.melsania.genesissystems.model.BlueLabelTransType;
import za.co.melsania.genesissystems.widgets.adapter.GridBlueTranTypeAdapter;

class BlueTransTypePageObserver implements Observer<List<BlueLabelTransType>> {
    /**
     * Page number this load was requested for; onNext passes it to the pagination builder so that
     * page is drawn as the current one.
     */
    final int page;
    final SelectBlueTransTypeActivity owner;

    public BlueTransTypePageObserver(SelectBlueTransTypeActivity activity, int i) {
        // Stores the captured value for later handler use
        page = i;
        owner = activity;
    }

    /**
     * Static bridge so the dispatcher installed in onNext can reach the private handler; the list
     * is the one captured when the grid was filled, so positions line up with the adapter.
     */
    public static void onItemClicked(BlueTransTypePageObserver handler, List list, AdapterView view, View view1, int i, long l) {
        handler.handleItemClick(list, view, view1, i, l);
    }

    private void handleItemClick(List list, AdapterView view, View view1, int i, long l) {
        try {
            // The position i indexes the same list the adapter was built from; an out-of-range
            // position throws and is reported through the catch below.
            BlueLabelTransType objBlueTrans = (BlueLabelTransType) list.get(i);
            if (objBlueTrans != null) {
                Intent returnIntent = new Intent(SelectBlueTransTypeActivity.getCurActivity(owner), SelectBlueLabelVoucherActivity.class);
                returnIntent.putExtra("BLUELABELTYPE", objBlueTrans);
                // Launched through the owner's result launcher, so the voucher screen's Status
                // result comes back to the activity's result callback.
                owner.launchActivity.launch(returnIntent);
            } else {
                owner.dlg.ErrorDialog("This voucher is not valid.");
            }
        } catch (Exception ex) {
            owner.dlg.ErrorDialog(ex.getMessage());
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Each keystroke in the search box starts a new load, so disposing the previous
        // subscription keeps a slower earlier result from replacing the grid with stale rows.
        if (owner.searchDisposable != null) {
            owner.searchDisposable.dispose();
        }
        owner.searchDisposable = d;
    }

    @Override
    public void onNext(final List<BlueLabelTransType> listDocuments) {
        owner.dlg.StatusView(false, "");
        try {
            //Lets check for navigation
            SelectBlueTransTypeActivity.showPaginationFor(owner, page, listDocuments);
            SelectBlueTransTypeActivity.setObjAdapter(owner, new GridBlueTranTypeAdapter(SelectBlueTransTypeActivity.getCurActivity(owner), listDocuments));
            SelectBlueTransTypeActivity.getListDoc(owner).setAdapter(SelectBlueTransTypeActivity.getObjAdapter(owner));
            SelectBlueTransTypeActivity.getListDoc(owner).setOnItemClickListener(new ItemClickDispatcher(this, listDocuments, (byte) 2));
            SelectBlueTransTypeActivity.showRecordsState(owner, !listDocuments.isEmpty());
            // DBERROR can be filled by the activity's queryTransTypes when the server download
            // fails or throws, so an empty page can still report why.
            if (!owner.myDB.DBERROR.isEmpty()) {
                owner.dlg.ErrorDialog(owner.myDB.DBERROR);
            }
        } catch (Exception ex) {
            SelectBlueTransTypeActivity.showRecordsState(owner, false);
            owner.dlg.StatusView(false, "");
            owner.dlg.ErrorDialog(ex.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        owner.dlg.StatusView(false, "");
        owner.dlg.ErrorDialog(e.getMessage());
    }

    @Override
    public void onComplete() {

    }

}
