/*
 * Takes the slip text emitted for a till record and sends it to the fragment's printer, with the
 * till number as the job name. The printer's outcome returns through a PrintResultDispatcher with
 * selector 1 into handlePrintResult, which shows the printer's own message when the status is not
 * success. Stream errors appear as a long toast.
 */
package za.co.melsania.genesissystems.views.ui;

import android.util.SparseArray;
import android.widget.Toast;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;
import unnamed.ResultUtils;

import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.POSTillMaster;

class SecondTillSlipPrintObserver implements Observer {
    final POSTillMaster myDOC;
    final TillMastersFragment tillFragment;

    public SecondTillSlipPrintObserver(TillMastersFragment tillMastersFragment, POSTillMaster curRcd) {
        this.myDOC = curRcd;
        this.tillFragment = tillMastersFragment;
    }

    public static void handlePrintResult(SecondTillSlipPrintObserver fragment, SparseArray data) {
        fragment.checkPrintResult(data);
    }

    private void checkPrintResult(SparseArray data) {
        String res = Utils.Number_Map_String(data, 0);
        // Entry 0 holds the status and "0" means success; otherwise entry 1 supplies the text
        // appended to "Oops ".
        if (!res.equalsIgnoreCase("0")) {
            String msg = Utils.Number_Map_String(data, 1);
            this.tillFragment.curActivity.dlg.ErrorDialog("Oops " + msg, new SecondTillSlipPrintErrorCallback(this));
        }
    }

    @Override // unnamed.ResultObserver
    public void onComplete() {
    }

    @Override // unnamed.ResultObserver
    public void onError(Throwable e) {
        // A duration of 1 equals Toast.LENGTH_LONG.
        Toast.makeText(this.tillFragment.curActivity, e.getMessage(), 1).show();
    }

    public void onNext(StringBuilder data) {
        this.tillFragment.curActivity.dlg.StatusView(false, "");
        // Null or empty slip text prints nothing and shows nothing; the busy indicator has already
        // been hidden above.
        if (data != null) {
            try {
                if (!data.toString().isEmpty()) {
                    this.tillFragment.myPrinter.PrintSlip(this.tillFragment.curActivity, this.myDOC.TILLNO, data, new PrintResultDispatcher(this, (byte) 1));
                } else {
                    return;
                }
            } catch (Exception e) {
                // Exceptions raised while starting the print go to ResultUtils.showException with
                // the activity instead of propagating.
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
