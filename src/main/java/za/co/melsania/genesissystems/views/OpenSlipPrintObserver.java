/*
 * Takes the opening slip text emitted by an RxJava source and prints it on the activity's printer
 * for this till, with the outcome going to the ActionListenerCallback. The subscription is added
 * to the activity's disposables. Each emission hides the status view, then prints a non-empty slip
 * or completes at once with a "Nothing to print" result. Stream errors and exceptions from
 * printing are both reported through onActionError.
 */
package za.co.melsania.genesissystems.views;

import android.util.SparseArray;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;
import za.co.melsania.genesissystems.model.POSTillMaster;

class OpenSlipPrintObserver implements Observer<StringBuilder> {
   final AuthActivity authActivity;
   final ActionListenerCallback callback;
   final POSTillMaster myDOC;

   public OpenSlipPrintObserver(AuthActivity activity, POSTillMaster master, ActionListenerCallback callback) {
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
    * Empty, so completion alone never reaches the callback.
    */
   public void onComplete() {
   }

   public void onError(Throwable e) {
      this.callback.onActionError(e);
   }

   public void onNext(StringBuilder builder) {
      this.authActivity.curActivity.dlg.StatusView(false, "");

      try {
         if (builder != null && !builder.toString().isEmpty()) {
            // The callback goes to PrintResultForwarder, so this path does not call it directly.
            AuthActivity.getPrinter(this.authActivity).PrintSlip(this.authActivity.curActivity, this.myDOC.TILLNO, builder, new PrintResultForwarder(this.callback, (byte) 0));
            return;
         }

         SparseArray<String> array = new SparseArray<>();
         array.put(0, "0");
         // For null or empty text the result is {0: "0", 1: "Nothing to print"}, the same layout
         // as a normal result.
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
