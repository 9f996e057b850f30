package unnamed;

/**
 * Value class: all twelve fields take part in equals, hashCode and toString.
 */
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
    
    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        // Only the instanceof test uses ClientInfoBase. Fields are read through a cast to
        // AndroidClientInfo, so any other subclass throws ClassCastException.
        if (that instanceof ClientInfoBase) {
            final ClientInfoBase other = (ClientInfoBase)that;
            // No field is null-checked. Each one must be non-null, or equals and hashCode throw
            // NullPointerException.
            if (!this.sdkVersion.equals(((AndroidClientInfo)other).sdkVersion) || !this.model.equals(((AndroidClientInfo)other).model) || !this.hardware.equals(((AndroidClientInfo)other).hardware) || !this.device.equals(((AndroidClientInfo)other).device) || !this.product.equals(((AndroidClientInfo)other).product) || !this.osBuild.equals(((AndroidClientInfo)other).osBuild) || !this.manufacturer.equals(((AndroidClientInfo)other).manufacturer) || !this.fingerprint.equals(((AndroidClientInfo)other).fingerprint) || !this.locale.equals(((AndroidClientInfo)other).locale) || !this.country.equals(((AndroidClientInfo)other).country) || !this.mccMnc.equals(((AndroidClientInfo)other).mccMnc) || !this.applicationBuild.equals(((AndroidClientInfo)other).applicationBuild)) {
                return false;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // 0xF4243 is 1000003. The hash starts from it, and each field is folded in declared order
        // as h = h * 1000003 ^ field.hashCode(), so overflow wraps. Keep this order and field set
        // in step with equals.
        return (((((((((((this.sdkVersion.hashCode() ^ 0xF4243) * 1000003 ^ this.model.hashCode()) * 1000003 ^ this.hardware.hashCode()) * 1000003 ^ this.device.hashCode()) * 1000003 ^ this.product.hashCode()) * 1000003 ^ this.osBuild.hashCode()) * 1000003 ^ this.manufacturer.hashCode()) * 1000003 ^ this.fingerprint.hashCode()) * 1000003 ^ this.locale.hashCode()) * 1000003 ^ this.country.hashCode()) * 1000003 ^ this.mccMnc.hashCode()) * 1000003 ^ this.applicationBuild.hashCode();
    }
    
    @Override
    public final String toString() {
        final Integer sdkVersion = this.sdkVersion;
        final String model = this.model;
        final String hardware = this.hardware;
        final String device = this.device;
        final String product = this.product;
        final String osBuild = this.osBuild;
        final String manufacturer = this.manufacturer;
        final String fingerprint = this.fingerprint;
        final String locale = this.locale;
        final String country = this.country;
        final String mccMnc = this.mccMnc;
        final String applicationBuild = this.applicationBuild;
        // The output looks like AndroidClientInfo{sdkVersion=..., ..., applicationBuild=...}, and
        // a null field prints as null.
        final StringBuilder sb = new StringBuilder("AndroidClientInfo{sdkVersion=");
        sb.append(sdkVersion);
        sb.append(", model=");
        sb.append(model);
        sb.append(", hardware=");
        sb.append(hardware);
        sb.append(", device=");
        sb.append(device);
        sb.append(", product=");
        sb.append(product);
        sb.append(", osBuild=");
        sb.append(osBuild);
        sb.append(", manufacturer=");
        sb.append(manufacturer);
        sb.append(", fingerprint=");
        sb.append(fingerprint);
        sb.append(", locale=");
        sb.append(locale);
        sb.append(", country=");
        sb.append(country);
        sb.append(", mccMnc=");
        sb.append(mccMnc);
        sb.append(", applicationBuild=");
        sb.append(applicationBuild);
        sb.append("}");
        return sb.toString();
    }
}
