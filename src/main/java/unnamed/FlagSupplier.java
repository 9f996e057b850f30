/*
 * Acts both as a version check and as a supplier of flag values chosen by kind. resolve takes a
 * nonzero local version first and only then asks for the remote one. get reads one of three flags
 * from the shared flag registry and returns it as an int or a String.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class FlagSupplier implements FlagProvider, FlagResolver, FlagSupplierBase {
   /**
    * Kind 0 makes get return the upload max batch size flag as an int, kind 1 the user-properties
    * string flag, and kind 3 the FlagSource value.
    */
   public static final FlagSupplier DEFAULT_NONE = new FlagSupplier((byte)0);
   public static final FlagSupplier DEFAULT_STRING = new FlagSupplier((byte)1);
   public static final FlagSupplier DEFAULT_INT = new FlagSupplier((byte)3);
   public final byte kind;

   public FlagSupplier(byte kind) {
      this.kind = kind;
   }

   @Override
   public CheckResult resolve(Context context, String str, FeatureProvider featureProvider) {
      CheckResult result = new CheckResult();

      // A nonzero local version wins outright: selection is set to -1 and the remote version is
      // never asked for.
      if ((result.localVersion = featureProvider.getLocalVersion(context, str)) != 0) {
         result.selection = -1;
         return result;
      } else {
         // Asked only when the local version is 0; if the remote version is also 0, selection
         // keeps whatever value CheckResult starts with.
         if ((result.remoteVersion = featureProvider.getRemoteVersion(context, str, true)) != 0) {
            result.selection = 1;
         }

         return result;
      }
   }

   @Override
   public Object get() {
      switch(this.kind) {
         case 0:
            List flagList = FlagRegistry.FLAGS;
            FlagRegistrySupplier.SUPPLIER.get();
            // The flag is stored as a Long and narrowed here to int.
            return (int)((Long)FlagRegistry.INSTANCE.longFlag(80, 65536L, "measurement.upload.max_batch_size").get()).longValue();
         case 1:
            List flagList2 = FlagRegistry.FLAGS;
            FlagRegistrySupplier.SUPPLIER.get();
            return (String)FlagRegistry.INSTANCE.stringFlag(85, "measurement.rb.attribution.user_properties", "").get();
         default:
            List flagList3 = FlagRegistry.FLAGS;
            FlagSource source = (FlagSource)FlagHolder.INSTANCE.delegate.value;
            return (int)((Long)FlagSource.VALUE.get()).longValue();
      }
   }
}
