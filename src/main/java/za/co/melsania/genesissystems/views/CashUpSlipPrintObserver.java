/*
 * Takes the cash-up slip text emitted by an RxJava source and prints it on the printer held by
 * AuthActivity for this till, reporting back through the ActionListenerCallback. onSubscribe adds
 * the subscription to the activity's disposables. onNext first hides the status view, then either
 * starts printing or completes at once with a "Nothing to print" result. Errors from the stream
 * and exceptions thrown while printing both go to onActionError.
 */
package za.co.melsania.genesissystems.views;

import android.util.SparseArray;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.POSTillMaster;

class CashUpSlipPrintObserver implements Observer<StringBuilder> {
   final AuthActivity authActivity;
   final ActionListenerCallback callback;
   final POSTillMaster myDOC;

   public CashUpSlipPrintObserver(AuthActivity activity, POSTillMaster master, ActionListenerCallback callback) {
      this.authActivity = activity;
      this.myDOC = master;
      this.callback = callback;
   }

   // Hands a print result on to the callback
   public static void forwardResult(ActionListenerCallback callback, SparseArray array) {
      completeCallback(callback, array);
   }

   private static void completeCallback(ActionListenerCallback callback, SparseArray array) {
      callback.onActionComplete(array);
   }

   /**
    * Left empty: the callback hears only from onNext or onError, so a stream that completes
    * without emitting notifies nothing.
    */
   public void onComplete() {
   }

   public void onError(Throwable e) {
      this.callback.onActionError(e);
   }

   public void onNext(StringBuilder builder) {
      // Hidden before the check, so the status view is cleared on both the print and the
      // nothing-to-print branch.
      this.authActivity.curActivity.dlg.StatusView(false, "");

      try {
         if (builder != null && !builder.toString().isEmpty()) {
            // Differs from OpenSlipPrintObserver only in passing 1 instead of 0 here.
            AuthActivity.getPrinter(this.authActivity).PrintSlip(this.authActivity.curActivity, this.myDOC.TILLNO, builder, new PrintResultForwarder(this.callback, (byte) 1));
            // Returning skips the empty-slip result; the callback is handed to
            // PrintResultForwarder instead of being called here.
            return;
         }

         // A null or empty builder completes rather than fails: key 0 holds "0", which
         // PasswordKeyboardCallback treats as success, and key 1 holds the message.
         SparseArray<String> array = new SparseArray<>();
         array.put(0, "0");
         array.put(1, "Nothing to print");
         this.callback.onActionComplete(array);
      } catch (Exception e) {
         this.callback.onActionError(e);
      }

   }

   public void onSubscribe(Disposable disposable) {
      AuthActivity.getDisposables(this.authActivity).add(disposable);
   }
}
