/*
 * Sends the slip text emitted for a till record to the fragment's printer, naming the job after
 * the till number. The result comes back through a PrintResultDispatcher with selector 0 into
 * handlePrintResult, which reports the printer's message when the status is not success. Errors
 * from the stream are shown as a long toast.
 */
package za.co.melsania.genesissystems.views.ui;

import android.util.SparseArray;
import android.widget.Toast;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.POSTillMaster;

class TillSlipPrintObserver implements Observer {
    final POSTillMaster myDOC;
    final TillMastersFragment tillFragment;

    public TillSlipPrintObserver(TillMastersFragment tillMastersFragment, POSTillMaster curRcd) {
        this.myDOC = curRcd;
        this.tillFragment = tillMastersFragment;
    }

    public static void handlePrintResult(TillSlipPrintObserver fragment, SparseArray data) {
        fragment.checkPrintResult(data);
    }

    private void checkPrintResult(SparseArray data) {
        String res = Utils.Number_Map_String(data, 0);
        // Status entry 0 of "0" means the print succeeded; any other value shows "Oops " followed
        // by entry 1 of the same array.
        if (!res.equalsIgnoreCase("0")) {
            String msg = Utils.Number_Map_String(data, 1);
            this.tillFragment.curActivity.dlg.ErrorDialog("Oops " + msg, new TillSlipPrintErrorCallback(this));
        }
    }

    @Override // unnamed.ResultObserver
    public void onComplete() {
    }

    @Override // unnamed.ResultObserver
    public void onError(Throwable e) {
        // Toast duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.tillFragment.curActivity, e.getMessage(), 1).show();
    }

    public void onNext(StringBuilder data) {
        this.tillFragment.curActivity.dlg.StatusView(false, "");
        // A null or empty StringBuilder ends here without printing or any message.
        if (data != null) {
            try {
                if (!data.toString().isEmpty()) {
                    this.tillFragment.myPrinter.PrintSlip(this.tillFragment.curActivity, this.myDOC.TILLNO, data, new PrintResultDispatcher(this, (byte) 0));
                } else {
                    return;
                }
            } catch (Exception e) {
                // Failures while starting the print are passed to ResultUtils.showException with
                // the activity rather than rethrown.
                ResultUtils.showException(e, this.tillFragment.curActivity, 1);
                return;
            }
        }
    }

    @Override // unnamed.ResultObserver
    public void onSubscribe(Disposable d) {
    }

    @Override // unnamed.ResultObserver
    public void onNext(Object o) {
        onNext((StringBuilder) o);
    }
}
