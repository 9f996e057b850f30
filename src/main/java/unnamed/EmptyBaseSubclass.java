/*
 * Final subclass of BufferIterator that declares nothing, so all behaviour comes from the base
 * class.
 */
package unnamed;

public final class EmptyBaseSubclass extends BufferIterator {
}
