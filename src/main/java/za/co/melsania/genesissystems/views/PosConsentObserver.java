/*
 * Handles the result of a POS consent request, which arrives as a SparseArray with the result code
 * at key 0 and the message at key 1. On code "0" it opens a dialog asking the user to pick a
 * message queue. On any other code it shows the returned message as an error. Picking a queue
 * routes back through onQueueSelected, which dismisses the dialog and calls
 * SetupActivity.POSConsentQR with the chosen queue's name.
 */
package za.co.melsania.genesissystems.views;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

import za.co.melsania.genesissystems.R;
import za.co.melsania.genesissystems.control.Utils;
import za.co.melsania.genesissystems.model.SysRabbitMQMaster;
import za.co.melsania.genesissystems.widgets.adapter.SpRabbitQUEUEProfiles;
import za.co.melsania.genesissystems.widgets.dialogs.GenesisDialog;

/**
 * POS Consent QR Code Callbacks
 */

class PosConsentObserver
    implements Observer<SparseArray<String>>  {

  final SetupActivity owner;

  public PosConsentObserver(final SetupActivity _owner) {
    owner = _owner;
  }

  @Override
  public void onNext(final SparseArray<String> stringSparseArray) {
    try {

      // The busy indicator is hidden before the result is read, so it goes away on every path.
      owner.curActivity.dlg.StatusView(false, "");

      final String _ResultCode = Utils.Number_Map_String(stringSparseArray, 0);
      final String _ResultMessg = Utils.Number_Map_String(stringSparseArray, 1);

      // An empty code and any code other than "0" both lead to the error dialog showing the
      // returned message.
      if (!_ResultCode.isEmpty()) {

        if (_ResultCode.equalsIgnoreCase("0")) {

          //Show Dialog to prompt User to select a Queue
          final GenesisDialog dlg = new GenesisDialog(
              owner.curActivity,
              Gravity.CENTER
          );
          dlg.setContentView(
              R.layout.dialog_s2s_queue
          );
          TextView dtitle = dlg.findViewById(R.id.title);
          TextView dmessage = dlg.findViewById(R.id.message);
          ImageButton dbtnClose = dlg.findViewById(R.id.btnClose);
          Spinner mySpinner = dlg.findViewById(R.id.spS2SQueue);
          Button dbutton = dlg.findViewById(R.id.button);

          // Looked up by a fixed name so the spinner can start on that queue when the list holds
          // it.
          final SysRabbitMQMaster objQ = owner.myDB.getSysRabbitMQMaster_NAME("genesis-customer-qa-queue");
          SpRabbitQUEUEProfiles adapter =
              new SpRabbitQUEUEProfiles(owner.curActivity,
                  R.layout.combo_item,
                  R.id.txtTitle,
                  owner.QUEUE_MASTERS);

          mySpinner.setAdapter(adapter);
          // The starting selection is set only when the list has entries and the named queue was
          // found.
          if (!owner.QUEUE_MASTERS.isEmpty()) {
            if (objQ != null) {
              int spinnerPosition = owner.QUEUE_MASTERS.indexOf(objQ);
              mySpinner.setSelection(spinnerPosition);
            }
          }

          // The save listener holds this observer, the dialog and the spinner, so the selection
          // can be read when the button is tapped.
          dbutton.setOnClickListener(
              new DialogSaveClickListener(
                  this,
                  dlg,
                  mySpinner,
                  (byte)2
              )
          );

          dbtnClose.setOnClickListener(
              new DialogClickListener(
                  dlg,
                  (byte)8
              )
          );

          dmessage.setText(Utils.fromHtml("Select Queue"));
          // The message text is set but hidden, leaving the title alone to label the dialog.
          dmessage.setVisibility(View.GONE);

          dtitle.setText(Utils.fromHtml("<b>Point Of Sale Consent</b>"));

          dlg.show();

        } else {
          owner.curActivity.dlg.ErrorDialog(_ResultMessg);
        }

      } else {
        owner.curActivity.dlg.ErrorDialog(_ResultMessg);
      }

    } catch (Exception ex) {
      // Any exception while reading the result or building the dialog is shown as an error
      // message.
      owner.curActivity.dlg.ErrorDialog(ex.getMessage());
    }
  }

  @Override
  public void onError(final Throwable e) {
    // Only the error message is shown on this path. The busy indicator is not changed.
    owner.curActivity.dlg.ErrorDialog(e.getMessage());
  }

  @Override
  public void onSubscribe(final Disposable d) {
  }

  @Override
  public void onComplete() {
  }



  //CLICK HANDLERS

  /**
   * Closes the queue selection dialog.
   * @param gdg GenesisDialog
   */
  public static void dismissDialog(final GenesisDialog gdg, final View v) {
    closeDialog(gdg, v);
  }

  /**
   * Closes the dialog and requests the POS consent QR for the selected queue.
   * @param gdg GenesisDialog
   * @param pm Spinner holding the queue selection
   */
  public static void onQueueSelected(final PosConsentObserver freshOne,
                                     final GenesisDialog gdg,
                                     final Spinner pm,
                                     final View v) {
    freshOne.handleQueueSelected(gdg, pm, v);
  }


  private void handleQueueSelected(final GenesisDialog gdg,
                                   final Spinner pm,
                                   final View v) {
    // The dialog is dismissed before the selection is checked, so it closes even when no queue is
    // chosen.
    gdg.dismiss();

    // Spinner reports -1 when nothing is selected. The bounds check turns that, or any position
    // outside QUEUE_MASTERS, into the "No Queue Selected" error.
    final int position = pm.getSelectedItemPosition();
    final SysRabbitMQMaster myQ =
        position >= 0 && position < owner.QUEUE_MASTERS.size()
            ? owner.QUEUE_MASTERS.get(position)
            : null;
    if (myQ != null) {
      owner.POSConsentQR(myQ.NAME);
    } else {
      owner.curActivity.dlg.ErrorDialog("No Queue Selected");
    }
  }

  private static void closeDialog(final GenesisDialog gdg,
                                  final View v) {
    gdg.dismiss();
  }
}
