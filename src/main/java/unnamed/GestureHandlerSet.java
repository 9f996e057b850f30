package unnamed;

/**
 * The set of gesture detectors of one view.
 */
public class GestureHandlerSet {
}
