/*
 * Listener handed to the "Oops" error dialog raised by ReprintSlipObserver. It holds that
 * observer, and both of its hooks are empty.
 */
package za.co.melsania.genesissystems.views;

import za.co.melsania.genesissystems.widgets.DialogUtils;

class ReprintSlipErrorCallback
    implements DialogUtils.DialogListenerCallback {

  final ReprintSlipObserver observer;

  public ReprintSlipErrorCallback(final ReprintSlipObserver _observer) {
    observer = _observer;
  }

  @Override
  public void onClose() {
  }

  @Override
  public void onError(final Throwable throwable) {
  }
}
