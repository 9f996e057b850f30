/*
 * Runs one deferred action chosen by mode as a Runnable; target and payload stay untyped until run
 * casts them.
 */
package za.co.melsania.genesissystems.control;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class DispatchTask implements Runnable {
	public final byte mode;
	public final Object target;
	public final Serializable payload;

	public DispatchTask(final Object target,final Serializable payload,final byte mode) {
		this.mode= mode;
		this.target= target;
		this.payload= payload;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				S2SEventListener.showMsg((MyAppActivity) target,(Throwable) payload);
			break;

			case 1:
				S2SQrEventListener.showErr((MyAppActivity) target,(Throwable) payload);
			break;

			// Any mode other than 0 or 1 lands here, so target must be an LCDUtil and payload a
			// SimpleDateFormat.
			default:
				LCDUtil.runWithFormatter((LCDUtil) target,(SimpleDateFormat) payload);
			break;
		}
	}
}
