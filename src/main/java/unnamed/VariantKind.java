/*
 * Nine constant instances of a KindBase subclass that also implements DefaultMarker. They carry no
 * data, so they differ only by identity.
 */
package unnamed;

public final class VariantKind extends KindBase implements DefaultMarker {
    public static final VariantKind FIRST = new VariantKind();
    public static final VariantKind SECOND = new VariantKind();
    public static final VariantKind THIRD = new VariantKind();
    public static final VariantKind FOURTH = new VariantKind();
    public static final VariantKind FIFTH = new VariantKind();
    public static final VariantKind SIXTH = new VariantKind();
    public static final VariantKind SEVENTH = new VariantKind();
    public static final VariantKind EIGHTH = new VariantKind();
    public static final VariantKind NINTH = new VariantKind();
}
