/*
 * Listener handed to the "Oops" error dialog raised by PrintSlipObserver. It keeps that observer,
 * and both of its hooks do nothing.
 */
package za.co.melsania.genesissystems.views;

import za.co.melsania.genesissystems.widgets.DialogUtils;

class PrintSlipErrorCallback
implements DialogUtils.DialogListenerCallback {

  final PrintSlipObserver observer;

  public PrintSlipErrorCallback(final PrintSlipObserver _observer) {
    observer = _observer;
  }

  @Override
  public void onClose() {
  }

  @Override
  public void onError(final Throwable throwable) {
  }
}
