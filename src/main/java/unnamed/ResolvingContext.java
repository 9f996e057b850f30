/*
 * Deserialization-side configuration that adds a read-feature bitmask and coercion settings to
 * ConfigBase. resolve and resolveAlias both look up bean information in the same three steps: a
 * standard type, then a collection type, and if neither is found, a description built from the
 * class's collected properties. The first constructor starts from the default mask, and the copy
 * constructor takes a new mask while keeping the resolver.
 */
package unnamed;

public final class ResolvingContext extends ConfigBase {
    /**
     * Computed once, when the class loads, from the ReadFeature defaults, and shared by every
     * instance built with the main constructor.
     */
    public static final int TYPE_ID = ConfigDefaults.collectDefaults(ReadFeature.class);
    public final int featureMask;
    public final CoercionSettings resolver;

    public ResolvingContext(BaseOptions baseOptions, SubtypeLookup subtypeLookup, NullClassResolver nullClassResolver, RootNames rootNames, ConfigStore configStore, CoercionSettings coercionSettings, DataTypeFeatures dataTypeFeatures) {
        super(baseOptions, subtypeLookup, nullClassResolver, rootNames, configStore, dataTypeFeatures);
        this.featureMask = TYPE_ID;
        this.resolver = coercionSettings;
    }

    @Override
    public final boolean matches(DataTypeFeature feature) {
        return this.typeFeatures.isEnabled(feature);
    }

    public final BeanInfo resolve(ClassInfo y) {
        BeanIntrospector introspector = (BeanIntrospector) this.base.introspector;
        // Calling getClass throws NullPointerException when no introspector is configured, before
        // any lookup starts.
        introspector.getClass();
        BeanInfo info = BeanIntrospector.findStandardType(this, y);
        if (info == null) {
            info = BeanIntrospector.findCollectionType(this, y);
            if (info == null) {
                // Only reached when neither a standard nor a collection type matched. The result
                // is then always built freshly from the collected properties.
                PropertyCollector collector = BeanIntrospector.collectProperties(this, y, this, false);
                return new BeanInfo(collector);
            }
        }
        return info;
    }

    public final BeanInfo resolveAlias(ClassInfo y) {
        BeanInfo info;
        BeanIntrospector introspector = (BeanIntrospector) this.base.introspector;
        introspector.getClass();
        info = BeanIntrospector.findStandardType(this, y);
        if (info == null) {
            info = BeanIntrospector.findCollectionType(this, y);
            if (info == null) {
                PropertyCollector collector = BeanIntrospector.collectProperties(this, y, this, false);
                return new BeanInfo(collector);
            }
        }
        return info;
    }

    public final boolean hasFeature(ReadFeature feature) {
        // For example, a mask of 0b0110 tested against a feature mask of 0b0010 gives true, and
        // against 0b1000 gives false.
        return (this.featureMask & feature.mask) != 0;
    }

    /**
     * Copies the resolver by reference and swaps in the given feature mask.
     */
    public ResolvingContext(ResolvingContext resolvingContext, long j, int i) {
        super(resolvingContext, j);
        this.featureMask = i;
        this.resolver = resolvingContext.resolver;
    }
}
