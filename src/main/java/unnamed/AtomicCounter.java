/*
 * Holds an int that is updated atomically through COUNTER_UPDATER; toString prints its current
 * value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class AtomicCounter
{
	// Looks up the field "a" by name.
	public static final AtomicIntegerFieldUpdater< AtomicCounter > COUNTER_UPDATER = AtomicIntegerFieldUpdater.newUpdater( AtomicCounter.class, "a" );
	/**
	 * This field must stay a volatile int named a, or newUpdater fails when the class loads.
	 */
	public volatile int a;


	@java.lang.Override
	public final String toString()
	{
		return String.valueOf( this.a );
	}
}
