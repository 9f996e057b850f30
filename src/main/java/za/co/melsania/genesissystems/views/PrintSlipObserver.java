/*
 * Receives the slip text built for one till document and sends it to the activity's printer,
 * labelled with the document's till number. Print results come back as a SparseArray through
 * showOopsError. That method shows an "Oops" error dialog whenever the result code is not "0".
 */
package za.co.melsania.genesissystems.views;

import android.util.SparseArray;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.POSTillMaster;

class PrintSlipObserver
implements Observer<StringBuilder> {

  final POSTillMaster myDOC;
  final TillHistoryActivity owner;

  public PrintSlipObserver(final TillHistoryActivity _owner,
                           final POSTillMaster _myDOC) {
    myDOC = _myDOC;
    owner = _owner;
  }

  @Override
  public void onNext(final StringBuilder stringBuilder) {
    owner.curActivity.dlg.StatusView(false, "");

    // A null or empty slip is skipped with no message, and nothing prints.
    if (stringBuilder != null) {
      try {
        if (!stringBuilder.toString().isEmpty()) {
          // Listener kind 0 is used here, while ReprintSlipObserver passes 1 to the same listener
          // type.
          TillHistoryActivity.getMyPrinter(owner).PrintSlip(
              owner.curActivity,
              myDOC.TILLNO,
              stringBuilder,
              new TillHistoryPrintListener(
                  this,
                  (byte) 0
              )
          );
        }
      } catch (Exception ex) {
        // Exceptions thrown while starting the print are shown as an error dialog.
        owner.curActivity.dlg.ErrorDialog(ex.getMessage());
      }
    }
  }

  @Override
  public void onError(final Throwable e) {
    owner.curActivity.dlg.ErrorDialog(e.getMessage());
  }

  @Override
  public void onSubscribe(final Disposable d) {
  }

  @Override
  public void onComplete() {
  }

  public static void showOopsError(final PrintSlipObserver printSlipObserver,
                               final SparseArray<String> sparseArray) {
    printSlipObserver.checkResult(sparseArray);
  }

  private void checkResult(final SparseArray<String> _res) {
    final String _ResultCode = Utils.Number_Map_String(_res, 0);

    // Any code other than "0", including an empty one, counts as a failure. The message at key 1
    // follows the "Oops" prefix.
    if (!_ResultCode.equalsIgnoreCase("0")) {
      final String _ResultMessg = Utils.Number_Map_String(_res, 1);
      owner.curActivity.dlg.ErrorDialog(
          "Oops " + _ResultMessg,
          new PrintSlipErrorCallback(this)
      );
    }
  }

}
