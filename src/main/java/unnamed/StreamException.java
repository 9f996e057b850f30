/*
 * Final exception type with no members of its own beyond those of ExceptionBase.
 */
package unnamed;

public final class StreamException extends ExceptionBase {
}
