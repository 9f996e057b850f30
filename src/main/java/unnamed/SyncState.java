/*
 * Plain mutable holder pairing a dirty flag with a pending SyncTask; pending starts as null.
 */
package unnamed;

public final class SyncState {
		public boolean dirty;
		public SyncTask pending;
	}
