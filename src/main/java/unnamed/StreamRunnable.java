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
        StreamOwner owner = this.owner;
    	// Mode 0 finishes the owner. Any other mode opens it, and an exception is kept as
    	// pendingError, wrapped in IOException, rather than thrown.
    	switch (this.mode) {
			case 0: {
				owner.finish();
				break;
			}
			default: {
		    	try {
		    		owner.open(false);
		    	} catch (Exception e) {
		        	owner.pendingError = new IOException((Throwable)e);
				}
			}
		}
    }
}
