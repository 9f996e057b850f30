/*
 * Immutable value object holding twelve Android device and build descriptors, from SDK level and
 * model through locale, country and mccMnc to the application build. Two instances are equal when
 * all twelve fields match. hashCode folds the same fields in the same order, and toString prints
 * them all. Any field may be null, and the private eq and h helpers keep equals and hashCode
 * null-safe.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfoBase
{
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;
    
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }
    
    /**
     * After the identity shortcut, fields are compared in declared order and the first mismatch
     * returns false. Anything that is not a ClientInfoBase, including null, is unequal.
     */
    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        if (that instanceof ClientInfoBase) {
            final ClientInfoBase other = (ClientInfoBase)that;
            // Fields may be null; two null fields compare as equal.
            if (!eq(this.sdkVersion, ((AndroidClientInfo)other).sdkVersion) || !eq(this.model, ((AndroidClientInfo)other).model) || !eq(this.hardware, ((AndroidClientInfo)other).hardware) || !eq(this.device, ((AndroidClientInfo)other).device) || !eq(this.product, ((AndroidClientInfo)other).product) || !eq(this.osBuild, ((AndroidClientInfo)other).osBuild) || !eq(this.manufacturer, ((AndroidClientInfo)other).manufacturer) || !eq(this.fingerprint, ((AndroidClientInfo)other).fingerprint) || !eq(this.locale, ((AndroidClientInfo)other).locale) || !eq(this.country, ((AndroidClientInfo)other).country) || !eq(this.mccMnc, ((AndroidClientInfo)other).mccMnc) || !eq(this.applicationBuild, ((AndroidClientInfo)other).applicationBuild)) {
                return false;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // 0xF4243 is 1000003. The hash starts from it, and each field is folded in declared order
        // as h = h * 1000003 ^ field.hashCode() (0 for a null field), so overflow wraps. Keep this
        // order and field set in step with equals.
        return (((((((((((h(this.sdkVersion) ^ 0xF4243) * 1000003 ^ h(this.model)) * 1000003 ^ h(this.hardware)) * 1000003 ^ h(this.device)) * 1000003 ^ h(this.product)) * 1000003 ^ h(this.osBuild)) * 1000003 ^ h(this.manufacturer)) * 1000003 ^ h(this.fingerprint)) * 1000003 ^ h(this.locale)) * 1000003 ^ h(this.country)) * 1000003 ^ h(this.mccMnc)) * 1000003 ^ h(this.applicationBuild);
    }
    
    /**
     * Uses the field's own equals, so two distinct Integer boxes holding 30 count as equal. A null
     * equals only another null.
     */
    private static boolean eq(final Object a, final Object b) {
        return a == null ? b == null : a.equals(b);
    }
    
    /**
     * Maps a null field to 0, so that step of the fold reduces to h * 1000003 ^ 0.
     */
    private static int h(final Object o) {
        return o == null ? 0 : o.hashCode();
    }
    
    /**
     * StringBuilder.append prints a null field as the text null, e.g.
     * AndroidClientInfo{sdkVersion=null, model=..., ...}.
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("AndroidClientInfo{sdkVersion=");
        sb.append(this.sdkVersion);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", hardware=");
        sb.append(this.hardware);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(", product=");
        sb.append(this.product);
        sb.append(", osBuild=");
        sb.append(this.osBuild);
        sb.append(", manufacturer=");
        sb.append(this.manufacturer);
        sb.append(", fingerprint=");
        sb.append(this.fingerprint);
        sb.append(", locale=");
        sb.append(this.locale);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", mccMnc=");
        sb.append(this.mccMnc);
        sb.append(", applicationBuild=");
        sb.append(this.applicationBuild);
        sb.append("}");
        return sb.toString();
    }
}
