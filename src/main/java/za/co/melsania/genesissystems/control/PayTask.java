/*
 * Bundles every argument an order-closing call needs into final fields so that call can run later
 * as a Runnable. The mode picks both the listener class and the error path: 0 and 1 go to
 * S2SEventListener, while 2 and any other value go to S2SQrEventListener. Modes 0 and 2 pass extra
 * as a String message; mode 1 and any other mode pass it as an Exception.
 */
package za.co.melsania.genesissystems.control;

import java.io.Serializable;

import okhttp3.sse.EventSourceListener;

import za.co.melsania.genesissystems.control.db.hubDB;
import za.co.melsania.genesissystems.widgets.MyAppActivity;

/**
 * Closes an order through the S2SEventListener or S2SQrEventListener callback selected by mode.
 */
public final class PayTask implements Runnable {
	/**
	 * Must be the listener class that matches mode, since run casts it without checking.
	 */
	public final EventSourceListener callback;
	public final byte mode;
	public final String tag;
	public final String label;
	public final Serializable extra;
	public final MyAppActivity activity;
	public final hubDB db;

	public PayTask(final EventSourceListener callback,final MyAppActivity activity,final hubDB db,final String tag,final String label,final Serializable extra,final byte mode) {
		this.callback= callback;
		this.label= label;
		this.activity= activity;
		this.db= db;
		this.tag= tag;
		this.mode= mode;
		this.extra= extra;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				S2SEventListener.closeOrderAndLogError((S2SEventListener) callback,activity,db,tag,label,(String) extra);
			break;

			case 1:
				S2SEventListener.closeOrderAndShowError((S2SEventListener) callback,activity,db,tag,label,(Exception) extra);
			break;

			case 2:
				S2SQrEventListener.closeOrderAndLogError((S2SQrEventListener) callback,activity,db,tag,label,(String) extra);
			break;

			default:
				S2SQrEventListener.closeOrderAndShowError((S2SQrEventListener) callback,activity,db,tag,label,(Exception) extra);
		}
	}
}
