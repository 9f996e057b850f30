package unnamed;

public final class ModuleRegistry {
    /**
     * Nothing is loaded ahead: each vision module is looked up by name when it is used.
     */
    public static void prepare() {
    }
}
