/*
 * Format flags whose masks are single bits from the ordinal, 1 and 2, and none is enabled by
 * default.
 */
package unnamed;

public enum FormatFeature
   implements FormatFlag
{
    CAN_WRITE_BINARY_NATIVELY,
    CAN_WRITE_FORMATTED_NUMBERS;

    public final int _mask;

    private FormatFeature() {
        _mask = (1 << ordinal());
    }

    @Override
	public boolean isEnabledByDefault() { return false; }
    @Override
	public int getMask() { return _mask; }
}
