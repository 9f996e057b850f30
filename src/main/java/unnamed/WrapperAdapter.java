package unnamed;

/**
 * Adds nothing to SettingsBuilderBase; it only passes the message through.
 */
public final class WrapperAdapter extends SettingsBuilderBase
{

	public WrapperAdapter( BaseMessageLite id )
	{
		super( id );
	}
}
