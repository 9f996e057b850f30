package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Adds nothing to GeneratedMessageLite.Builder; it only passes the message through.
 */
public final class WrapperAdapter extends GeneratedMessageLite.Builder
{

	public WrapperAdapter( GeneratedMessageLite id )
	{
		super( id );
	}
}
