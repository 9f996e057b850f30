/*
 * Holds a telemetry configuration, two flags, a count and two int-id arrays, and writes them to a
 * Parcel as numbered fields. Field 1 holds config, fields 2 and 3 the flags as ints 1 or 0, fields
 * 4 and 6 the id arrays and field 5 the count, all inside a header opened first and closed last.
 * CREATOR is the shared ParcelableCreator built with code 29.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class ParcelableOptions extends ParcelableBase {
   public final boolean enabled;
   public final boolean visible;
   public final int count;
   public final int[] allowedIds;
   public final int[] excludedIds;
   public final RootTelemetryConfiguration config;
   public static final Parcelable.Creator<ParcelableOptions> CREATOR = new ParcelableCreator((byte) 29);

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeParcelable(parcel, 1, config, flags);
      // Each plain int is preceded by writeIntPair with its field number and 4, matching the four
      // bytes writeInt then writes.
      ParcelWriter.writeIntPair(parcel, 2, 4);
      parcel.writeInt(enabled ? 1 : 0);
      ParcelWriter.writeIntPair(parcel, 3, 4);
      parcel.writeInt(visible ? 1 : 0);
      ParcelWriter.writeIntArray(parcel, 4, allowedIds);
      ParcelWriter.writeIntPair(parcel, 5, 4);
      parcel.writeInt(count);
      ParcelWriter.writeIntArray(parcel, 6, excludedIds);
      ParcelWriter.finishHeader(parcel, header);
   }

   /**
    * Parameter order differs from field order: count comes after allowedIds.
    */
   public ParcelableOptions(RootTelemetryConfiguration config, boolean enabled, boolean visible, int[] allowedIds, int count, int[] excludedIds) {
      this.config = config;
      this.enabled = enabled;
      this.visible = visible;
      this.allowedIds = allowedIds;
      this.count = count;
      this.excludedIds = excludedIds;
   }
}
