/*
 * Forwards a default format and timestamp flag to DateTimeBase, adding no behavior.
 */
package unnamed;

public final class DateTimeConfigured extends DateTimeBase implements ConfigurableDateTime
{
	public DateTimeConfigured(final DateTimeType defaultFormat, final boolean useTimestamp) {
		super(defaultFormat, useTimestamp);
	}
}
