/*
 * Gathers unrelated helpers in one class that implements many small interfaces, with a byte kind
 * set at construction choosing the branch that toString and getValue take. Static helpers decode
 * base64 image data URLs and search the app's base and split APKs for native libraries, with
 * getApkPaths feeding both searches. Other helpers keep CipherSuite objects in the shared
 * CipherSuite.cache under its lock. The accept method sends a location request over a binder,
 * picking one of three calls by the features the connected client advertises. Many remaining
 * interface methods do nothing, return fixed values or throw.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class MultiTypeValue implements ContextKey, DefaultMarker, FactoryProvider, RecordCursor, ResultAcceptor, TaskFactory, TrackerProvider, MessageInfoValidator, Resettable, SeekableSource, MutableSource, FlagProvider, ValueSupplier {

    /**
     * Shared instances: kinds 0x16 and 0x18 to 0x1C reach their own getValue branches, while the
     * rest, such as 0x01 or 0x17, take the default branch, and none of them matches the 0x11 or
     * 0x12 cases of toString.
     */
    public static final MultiTypeValue KIND_ONE = new MultiTypeValue((byte) 0x01);
    public static final MultiTypeValue KIND_TWO = new MultiTypeValue((byte) 0x02);
    public static final MultiTypeValue KIND_THREE = new MultiTypeValue((byte) 0x03);
    public static final MultiTypeValue KIND_FOUR = new MultiTypeValue((byte) 0x04);
    public static final MultiTypeValue KIND_FIVE = new MultiTypeValue((byte) 0x05);
    public static final MultiTypeValue KIND_SIX = new MultiTypeValue((byte) 0x06);
    public static final MultiTypeValue KIND_TWENTY_ONE = new MultiTypeValue((byte) 0x15);
    public static final MultiTypeValue KIND_TWENTY_TWO = new MultiTypeValue((byte) 0x16);
    public static final MultiTypeValue KIND_TWENTY_THREE = new MultiTypeValue((byte) 0x17);
    public static final MultiTypeValue KIND_TWENTY_FOUR = new MultiTypeValue((byte) 0x18);
    public static final MultiTypeValue KIND_TWENTY_FIVE = new MultiTypeValue((byte) 0x19);
    public static final MultiTypeValue KIND_TWENTY_SIX = new MultiTypeValue((byte) 0x1A);
    public static final MultiTypeValue KIND_TWENTY_SEVEN = new MultiTypeValue((byte) 0x1B);
    public static final MultiTypeValue KIND_TWENTY_EIGHT = new MultiTypeValue((byte) 0x1C);
    public static final MultiTypeValue KIND_TWENTY_NINE = new MultiTypeValue((byte) 0x1D);

    // Internal discriminator
    public final byte kind;

    /**
     * Any byte is accepted; kinds without a matching case fall to the default branches of toString
     * and getValue.
     */
    public MultiTypeValue(byte kind) {
        this.kind = kind;
    }

    /** Closes a Closeable resource, swallowing any IOException. */
    public static void closeQuietly(Closeable closeable) {
        // Null does nothing, and only IOException is caught, so a RuntimeException thrown by close
        // still propagates.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Decodes an image data URI into a ByteArrayInputStream of decoded bytes.
     * Returns null if the URI is invalid or not base64.
     */
    public static ByteArrayInputStream decodeImageDataUrl(String uri) {
        // A null uri throws NullPointerException here; the checks run in order, so a string
        // without the prefix is rejected before any comma is looked for.
        if (uri.startsWith("data:image")) {
            // Only the first comma splits metadata from payload: for
            // "data:image/png;base64,<payload>" the metadata is "data:image/png;base64" and
            // everything after the comma is decoded.
            int start = uri.indexOf(',');
            if (start != -1) {
                String metadata = uri.substring(0, start);
                if (metadata.endsWith(";base64")) {
                    // Flag 0 is Base64.DEFAULT; malformed base64 makes Base64.decode throw
                    // IllegalArgumentException, which is not caught here.
                    byte[] imageData = Base64.decode(uri.substring(start + 1), 0);
                    return new ByteArrayInputStream(imageData);
                }
                Logger2.warn("Not a base64 image data URL.");
                return null;
            }
            Logger2.warn("Missing comma in data URL.");
            return null;
        }
        Logger2.warn("Not a valid image data URL.");
        return null;
    }

    /**
     * Searches for a native library file within all APKs associated with the given context,
     * for the specified list of ABIs and library name.
     *
     * Returns a NativeLibraryLocation if found, or null otherwise.
     */
    public static NativeLibraryLocation findNativeLibrary(Context context, String[] targetAbis, String libName) {
        // APKs are searched in getApkPaths order, base first, and the first match found is
        // returned.
        String[] apkPaths = getApkPaths(context);

        for (String apkPath : apkPaths) {
            ZipFile zipFile = null;

            // Up to five attempts to open the APK
            for (int attempt = 0; attempt < 5; attempt++) {
                try {
                    zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                    break;
                } catch (IOException ignored) {
                }
            }

            if (zipFile == null) {
                continue;
            }

            // ABIs are checked in the order given, so targetAbis sets preference: with
            // {"arm64-v8a", "armeabi-v7a"} and both present, the arm64-v8a entry is returned. The
            // outer loop makes five passes over the same list.
            for (int j = 0; j < 5; j++) {
                for (String abi : targetAbis) {
                    // With '/' as separator, abi "x86" and libName "libfoo.so" this builds
                    // "lib/x86/libfoo.so".
                    String entryPath = "lib" + File.separatorChar + abi
                            + File.separatorChar + libName;
                    CompositeAdapter.log("Looking for %s in APK %s...", entryPath, apkPath);
                    ZipEntry entry = zipFile.getEntry(entryPath);
                    if (entry != null) {
                        // The ZipFile is left open and handed over with its entry, so whoever
                        // holds the returned location must close it.
                        NativeLibraryLocation location = new NativeLibraryLocation((byte) 0x06, false);
                        location.zipFile = zipFile;
                        location.zipEntry = entry;
                        return location;
                    }
                }
            }

            // Reached only when no ABI matched in this APK, so its ZipFile is closed before the
            // next APK is tried.
            closeQuietly(zipFile);
        }

        // Null when no APK could be opened or none holds the library under any listed ABI.
        return null;
    }

    /**
     * Returns the list of ABI directories in which the given native library
     * exists (based on a wildcard search across all APKs).
     */
    public static String[] findLibraryAbis(Context context, String libName) {
        char sep = File.separatorChar;
        // With '/' and libName "libfoo.so" the pattern is lib/([^\/]*)/libfoo.so, so the whole
        // name "lib/x86/libfoo.so" matches with group 1 "x86"; deeper paths fail because the group
        // excludes the separator.
        Pattern pattern = Pattern.compile("lib" + sep + "([^\\" + sep + "]*)" + sep + libName);

        // The set drops ABIs found in more than one APK; the order of the returned array is not
        // defined.
        Set<String> foundAbis = new HashSet<>();

        for (String apkPath : getApkPaths(context)) {
            ZipFile zipFile;
            try {
                // Unlike findNativeLibrary, an APK that fails to open is skipped after a single
                // attempt.
                zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
            } catch (IOException ignored) {
                continue;
            }

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                Matcher matcher = pattern.matcher(entryName);
                if (matcher.matches()) {
                    foundAbis.add(matcher.group(1));
                }
            }

            closeQuietly(zipFile);
        }

        // Gives an empty array when no entry matches.
        return foundAbis.toArray(new String[foundAbis.size()]);
    }

    /** Creates a new CipherSuite for the given name and registers it in the cache. */
    public static CipherSuite createCipherSuite(String javaName) {
        // Replaces any suite already cached under the same name, without the TLS_/SSL_ alias
        // lookup that getOrCreateCipherSuite performs.
        CipherSuite suite = new CipherSuite(javaName);
        synchronized (CipherSuite.cache) {
            CipherSuite.cache.put(javaName, suite);
        }
        return suite;
    }

    /**
     * Returns the paths of this application's APKs:
     * [base APK, split1, split2, ...] or just [base APK] if no splits.
     */
    public static String[] getApkPaths(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        String[] splitPaths = info.splitSourceDirs;

        // No splits gives a one-element array; with two splits the result has length 3, with the
        // base APK at index 0 and the splits copied in order from index 1.
        if (splitPaths == null || splitPaths.length == 0) {
            return new String[] { info.sourceDir };
        }

        String[] all = new String[splitPaths.length + 1];
        all[0] = info.sourceDir;
        System.arraycopy(splitPaths, 0, all, 1, splitPaths.length);
        return all;
    }

    // --------- Interface implementations ----------

    @Override
    public long peekLong() {
        // Always throws; with next() returning false and readLong() throwing, the cursor behaves
        // as empty.
        throw new NoSuchElementException();
    }

    @Override
    public void accept(Object o, Object o2) {
        try {
            // o2 must be a TaskSource and o a LocationClient; a failed cast leaves through the
            // catch below as the ClassCastException itself.
            TaskSource taskSource = (TaskSource) o2;
            BaseGmsClient client = (LocationClient) o;

            LocationRequest locationRequest = new LocationRequest(
                    Long.MAX_VALUE, 0, false, null);

            ConnectionInfo connectionInfo = client.connectionInfo;
            // A client without connection info is treated as advertising no features, so it falls
            // through to the next option.
            Feature[] oldFeatures = connectionInfo == null ? null : connectionInfo.features;
            Feature targetFeature = null;
            if (oldFeatures != null) {
                for (Feature f : oldFeatures) {
                    if ("location_updates_with_callback".equals(f.name)) {
                        targetFeature = f;
                        break;
                    }
                }
            }

            // The first option needs this feature at version 1 or more; the task source then goes
            // into a callback binder and is not completed by this method.
            if (targetFeature != null && targetFeature.getVersion() >= 1L) {
                // Sends the location request together with a callback binder
                Service service = (Service) client.getService();
                LocationCallbackBinder callbackProxy =
                        new LocationCallbackBinder(taskSource);
                Parcel obtain = Parcel.obtain();

                // The parcel holds the interface token, a presence flag of 1 before the request,
                // another 1, and then an object framed by beginHeader and finishHeader that
                // carries the callback binder; parcel data is read back by position, so this write
                // order must stay as is.
                obtain.writeInterfaceToken("com.google.android.gms.location.internal.IGoogleLocationManagerService");
                int version = ParcelConstants.version;
                obtain.writeInt(1);
                locationRequest.writeToParcel(obtain, 0);
                obtain.writeInt(1);
                int h = ParcelWriter.beginHeader(obtain, 20293);
                ParcelWriter.writeIntPair(obtain, 1, 4);
                obtain.writeInt(4);
                ParcelWriter.writeBinder(obtain, 3, callbackProxy);
                ParcelWriter.finishHeader(obtain, h);
                service.send(obtain, 90);
                return;
            }

            // Second option, tried only when the first feature is missing or below version 1.
            targetFeature = null;
            ConnectionInfo connectionInfo2 = client.connectionInfo;
            Feature[] oldFeatures2 = connectionInfo2 == null ? null : connectionInfo2.features;
            if (oldFeatures2 != null) {
                for (Feature f : oldFeatures2) {
                    if ("get_last_location_with_request"
                            .equals(f.name)) {
                        targetFeature = f;
                        break;
                    }
                }
            }

            if (targetFeature != null && targetFeature.getVersion() >= 1L) {
                // Sends the location request with the callback as a strong binder
                Service service2 = (Service) client.getService();
                LocationCallbackBinder locationCallbackBinder = new LocationCallbackBinder(taskSource);
                Parcel obtain2 = Parcel.obtain();

                obtain2.writeInterfaceToken("com.google.android.gms.location.internal.IGoogleLocationManagerService");
                int version2 = ParcelConstants.version;
                obtain2.writeInt(1);
                locationRequest.writeToParcel(obtain2, 0);
                // Here the callback binder is written directly as a strong binder, not inside a
                // framed object.
                obtain2.writeStrongBinder(locationCallbackBinder);

                service2.send(obtain2, 82);
                return;
            }

            // Synchronous call with no location request
            Service service3 = (Service) client.getService();
            Parcel obtain3 = Parcel.obtain();
            obtain3.writeInterfaceToken("com.google.android.gms.location.internal.IGoogleLocationManagerService");
            Parcel obtain4 = Parcel.obtain();
            try {
                service3.binder.transact(7, obtain3, obtain4, 0);
                // readException rethrows any exception the remote side wrote into the reply.
                obtain4.readException();
            } catch (RuntimeException ex) {
                obtain4.recycle();
                throw ex;
            } finally {
                obtain3.recycle();
            }

            Location location;
            Parcelable.Creator creator = Location.CREATOR;
            int version3 = ParcelConstants.version;
            // The reply's leading int is a presence flag: 0 yields a null location, which is still
            // passed to setResult.
            location = (Location) (
                    obtain4.readInt() != 0
                            ? (Parcelable) creator.createFromParcel(obtain4)
                            : null
            );
            obtain4.recycle();
            taskSource.setResult(location);
        } catch (Throwable thrown) {
            // Checked exceptions, such as RemoteException from transact, leave unwrapped through
            // rethrowUnchecked.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public ResultTask toTask(Object data) {
        Bundle bundle = (Bundle) data;
        int version = BuildInfo.version;
        // A bundle with a "google.messenger" key gives a null result; every other bundle is
        // returned as the task result, and a null bundle also gives null.
        if (!(bundle != null && bundle.containsKey("google.messenger"))) {
            return Tasks.forResult(bundle);
        }
        return Tasks.forResult(null);
    }

    @Override
    public void reset() {
        // No-op
    }

    @Override
    public long readLong() {
        throw new NoSuchElementException();
    }

    @Override
    public TrackerSource createTracker(ControllerHolder holder) {
        // Each holder field is cast to its expected type, so a holder with mismatched values
        // throws ClassCastException.
        return new TrackerImpl((Context) holder.context, (String) holder.name, (Dispatcher) holder.dispatcher, holder.rateLimiter, holder.rateLimiterFactory);
    }

    @Override
    public void onBitmapEvicted(BitmapPool bitmapPool, Bitmap bitmap) {
        // No-op
    }

    @Override
    public boolean isValid(byte[] bytes) {
        // Any exception during parsing or checking yields false; otherwise the result is whether
        // errorSink.hasError() returns a non-null value.
        try {
            ProtoParser parser = new ProtoParser(null, 0);
            ErrorSink errorSink = parser.parser.parse(bytes);
            parser.check(bytes);
            return errorSink.hasError() != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public RawMessageInfo getAdapter(Class clazz) {
        // Uses the same test as hasAdapter, so a caller that checks hasAdapter first never reaches
        // the warning branch.
        if (BaseMessage.class.isAssignableFrom(clazz)) {
            try {
                // The info comes from the class's default instance; any failure is logged with the
                // class name and yields null.
                return (RawMessageInfo)
                BaseMessage
                .getDefaultInstance(clazz.asSubclass(BaseMessage.class))
                .dynamicMethod(3, null);
            } catch (Exception e) {
                ErrorLogger.logException("Unable to get message info for ".concat(clazz.getName()), e);
                return null;
            }
        } else {
            Logger2.warn("Unsupported message type: ".concat(clazz.getName()));
            return null;
        }
    }

    @Override
    public boolean hasAdapter(Class clazz) {
        return BaseMessage.class.isAssignableFrom(clazz);
    }

    /**
     * Locks this object and then the shared cache; createCipherSuite locks only the cache, so both
     * methods stay exclusive on the map itself. A null name throws NullPointerException.
     */
    public synchronized CipherSuite getOrCreateCipherSuite(String cipherSuiteString) {
        Objects.requireNonNull(cipherSuiteString);

        // Find a cached copy of the cipher suite.
        LinkedHashMap<String, CipherSuite> cache = CipherSuite.cache;
        CipherSuite result;
        synchronized (cache) {
        result = cache.get(cipherSuiteString);
        if (result == null) {
            // Swap the TLS_/SSL_ prefix to look up the alias.
            String aliasSuiteString;
            // For "TLS_RSA_WITH_AES_128_CBC_SHA" the alias is "SSL_RSA_WITH_AES_128_CBC_SHA", and
            // the reverse; a name with neither prefix is its own alias.
            if (Strings.startsWith(cipherSuiteString, "TLS_", false)) {
                aliasSuiteString = "SSL_" + cipherSuiteString.substring(4);
            } else if (Strings.startsWith(cipherSuiteString, "SSL_", false)) {
                aliasSuiteString = "TLS_" + cipherSuiteString.substring(4);
            } else {
                aliasSuiteString = cipherSuiteString;
            }

            // If there's a copy under the alias, use that.
            result = cache.get(aliasSuiteString);
            if (result == null) {
                // Make a new entry.
                result = new CipherSuite(cipherSuiteString);
            }

            // Always stores the result under the requested name, so the next lookup of this name
            // hits directly; a newly made suite is not stored under its alias.
            cache.put(cipherSuiteString, result);
        }
        }

        return result;
    }

    @Override
    public boolean next() {
        // Always false, so this cursor never yields a record.
        return false;
    }

        @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        // Kind 0x11 renders as a CreationExtras.Key tag with the hash in hex, kind 0x12 as a fixed
        // string, and any other kind falls back to Object.toString.
        switch (kind) {
            case 0x0011:
                int hashCode = hashCode();
                RadixChecks.checkRadix(16);
                // Radix 16 keeps the sign, so hash 255 gives "ff" and hash -1 gives "-1".
                String hashCodeHex = Integer.toString(hashCode,16);
                hashCodeHex.getClass();
                return StringUtils3.join(
                    "CreationExtras.Key@",
                    hashCodeHex,
                    "<",
                    Reflection.reflectionOf(ViewModel.class).qualifiedName(),
                    ">");
            case 0x0012:
                return "SharingStarted.Lazily";
            default:
                return super.toString();
        }
    }

    @Override
    public SliceResult slice(int i, int i2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSeekMap(SeekMap seekMap) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getValue() {
        // Each branch calls an initializer's INSTANCE.get() before reading its flag from the
        // provider, and the kind picks both the flag and the return type.
        switch (kind) {
            case 0x0016: {
                FlagInitializer.INSTANCE.get();
                boolean phenotypeFlagBoolean = (Boolean) BooleanFlagProvider.provider.booleanFlag(
                        "45784434",
                        6,
                        false
                ).get();
                // Boxes the flag value into a new Boolean object.
                return new Boolean(phenotypeFlagBoolean);
            }

            case 0x0018: {
                List flags1 = FlagRegistry.flags;
                RbFlagsInitializer.INSTANCE.get();
                return (Boolean) RbAttributionFlags.provider.booleanFlag(
                        "measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once",
                        2,
                        true
                ).get();
            }

            case 0x0019: {
                List flags2 = FlagRegistry.flags;
                FlagRegistrySupplier.INSTANCE.get();
                return (String) ConfigFlagProvider.provider.stringFlag(
                        47,
                        "45787041",
                        "com.example.shop:100,com.example.outlet:100,com.example.bank:100"
                ).get();
            }

            case 0x001a: {
                List flags3 = FlagRegistry.flags;
                FlagRegistrySupplier.INSTANCE.get();
                // The long flag is narrowed to int, so a value of 4294967301 would come back as 5.
                return (int) ((Long) ConfigFlagProvider.provider.longFlag(
                        50,
                        50L,
                        "45784435"
                ).get()).longValue();
            }

            case 0x001b: {
                List flags4 = FlagRegistry.flags;
                FlagRegistrySupplier.INSTANCE.get();
                return (String) ConfigFlagProvider.provider.stringFlag(
                        8,
                        "measurement.config.url_scheme",
                        "https"
                ).get();
            }

            case 0x001c: {
                List flags5 = FlagRegistry.flags;
                FlagRegistrySupplier.INSTANCE.get();
                return (String) ConfigFlagProvider.provider.stringFlag(
                        7,
                        "measurement.config.url_authority",
                        "app-measurement.com"
                ).get();
            }

            // Every kind without its own case lands here, including 0x01 to 0x06, 0x15, 0x17 and
            // 0x1D from the constants, and the result is a Long.
            default: {
                List flags0 = FlagRegistry.flags;
                TestFlagInitializer.INSTANCE.get();
                return (Long) TestFlagProvider.provider.longFlag(
                        1,
                        -1L,
                        "measurement.test.cached_long_flag"
                ).get();
            }
        }
    }

    // Rethrows checked exceptions (such as those from Binder.transact) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because the cast to T is unchecked, the original throwable is thrown unchanged, and the
        // RuntimeException return type lets callers write throw rethrowUnchecked(...).
        throw (T) thrown;
    }
}
