/*
 * Value object pairing a network type with a mobile subtype. It is compared and hashed by both
 * fields, and either field may be null.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.MobileSubtype;
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType;

/**
 * Connection info containing network and sub-network type.
 */
public final class NetworkConnectionInfo extends ConnectionInfo {

    public final NetworkType networkType;
    public final MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof ConnectionInfo) {
            ConnectionInfo that = (ConnectionInfo) o;
            // Each field matches when both sides are null or are equal by equals. The other
            // object's fields are read after casting it to NetworkConnectionInfo.
            return ((this.networkType == null) ? (((NetworkConnectionInfo) that).networkType == null) : this.networkType.equals(((NetworkConnectionInfo) that).networkType)) && ((this.mobileSubtype == null) ? (((NetworkConnectionInfo) that).mobileSubtype == null) : this.mobileSubtype.equals(((NetworkConnectionInfo) that).mobileSubtype));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes with 1000003, xor then multiply; with both fields null the
        // product overflows to -721379959.
        int h = 1000003;
        h ^= (this.networkType == null ? 0 : this.networkType.hashCode());
        h *= 1000003;
        h ^= (this.mobileSubtype == null ? 0 : this.mobileSubtype.hashCode());
        return h;
    }

    @Override
    public String toString() {
        return "NetworkConnectionInfo{" + "networkType=" + networkType + ", mobileSubtype=" + mobileSubtype + "}";
    }
}
