package unnamed;

/**
 * Caches what was learnt about the installed vision modules.
 */
public final class ModuleCache {
}
