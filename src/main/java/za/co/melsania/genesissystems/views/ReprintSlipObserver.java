/*
 * Follows the same flow as PrintSlipObserver for a reprint. The slip text for one till document
 * goes to the activity's printer with the document's till number. A print result handed to
 * showOopsError raises an "Oops" error dialog unless its code is "0".
 */
package za.co.melsania.genesissystems.views;

import android.util.SparseArray;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.POSTillMaster;

class ReprintSlipObserver
    implements Observer<StringBuilder> {

  final POSTillMaster myDOC;
  final TillHistoryActivity owner;

  public ReprintSlipObserver(final TillHistoryActivity _owner,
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
          // Listener kind 1 tells the shared print listener that this call came from the reprint
          // observer.
          TillHistoryActivity.getMyPrinter(owner).PrintSlip(
              owner.curActivity,
              myDOC.TILLNO,
              stringBuilder,
              new TillHistoryPrintListener(
                  this,
                  (byte) 1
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

  public static void showOopsError(final ReprintSlipObserver printSlipObserver,
                               final SparseArray<String> sparseArray) {
    printSlipObserver.checkResult(sparseArray);
  }

  private void checkResult(final SparseArray<String> _res) {
    final String _ResultCode = Utils.Number_Map_String(_res, 0);

    // Any code other than "0", including an empty one, counts as a failure, and the message at key
    // 1 is shown after "Oops".
    if (!_ResultCode.equalsIgnoreCase("0")) {
      final String _ResultMessg = Utils.Number_Map_String(_res, 1);
      owner.curActivity.dlg.ErrorDialog(
          "Oops " + _ResultMessg,
          new ReprintSlipErrorCallback(this)
      );
    }
  }

}
