package unnamed;

/**
 * Declares no members, so it adds nothing beyond Callback itself.
 */
public final class NoOpImpl implements Callback
{
}
