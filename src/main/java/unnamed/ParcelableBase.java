package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A parcelable written as a safe parcel: a header, then each field under its id.
 */
public abstract class ParcelableBase extends AbstractSafeParcelable {
}
