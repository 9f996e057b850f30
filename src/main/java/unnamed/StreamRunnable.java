/*
 * Runnable that finishes the owner's stream in mode 0 and opens it with argument false in every
 * other mode.
 */
package unnamed;

import java.io.IOException;

public final class StreamRunnable implements Runnable {
	public final byte mode;
    public final StreamOwner owner;

    public StreamRunnable(StreamOwner owner, byte mode) {
    	this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
    	switch (this.mode) {
			case 0: {
				this.owner.finish();
				break;
			}
			default: {
		    	try {
		    		this.owner.open(false);
		    	} catch (Exception e) {
		        	// Open failures are not thrown from run. They are stored in
		        	// owner.pendingError, wrapped in an IOException.
		        	this.owner.pendingError = new IOException((Throwable)e);
				}
			}
		}
    }
}
