/*
 * Holds one immutable string; ZERO is the number zero written in radix Character.MAX_RADIX.
 */
package unnamed;

public final class ObjectId {

	public final String value;

	public final static String ZERO = Integer.toString( 0, Character.MAX_RADIX );
	
	public ObjectId( final String value ) {
		this.value = value;
	}
	
}
