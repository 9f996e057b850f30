package unnamed;

import java.util.List;

/**
 * A set of interchangeable representations of one period.
 */
public final class AdaptationSet {
    public final long id;
    public final int type;
    public final List items;
    public final List accessibilityDescriptors;
    public final List essentialProperties;
    public final List supplementalProperties;

    public AdaptationSet(long id, int type, List items, List accessibilityDescriptors, List essentialProperties,
                         List supplementalProperties) {
        this.id = id;
        this.type = type;
        this.items = items;
        this.accessibilityDescriptors = accessibilityDescriptors;
        this.essentialProperties = essentialProperties;
        this.supplementalProperties = supplementalProperties;
    }
}
