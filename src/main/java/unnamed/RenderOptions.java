package unnamed;

/**
 * Options of a map renderer.
 */
public final class RenderOptions {
}
