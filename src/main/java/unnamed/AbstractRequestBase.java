/*
 * Abstract base that adds nothing of its own to StackFrameFormatter.
 */
package unnamed;

public abstract class AbstractRequestBase extends StackFrameFormatter {
}
