/*
 * Holds one boolean flag registered in FlagRegistry.DEFAULT, defaulting to false.
 */
package unnamed;

public final class FeatureFlags {
    public static final BooleanFlag featureFlag = FlagRegistry.DEFAULT.register("45825363", false);

}
