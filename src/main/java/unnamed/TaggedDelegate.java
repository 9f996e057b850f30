package unnamed;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rajat.pdfviewer.PdfViewerActivity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.melsania.genesisauthenticatornative.views.ProfileActivity;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;

/**
 * Each constructor stores one kind of object in target plus a tag. Every interface method casts
 * target to the type it expects, so calling a method that does not match the constructed kind
 * throws ClassCastException. In accept, tag 15 selects the first branch and any other tag the
 * default.
 */
public final class TaggedDelegate implements PdfEventListener, ActionListenerCallback, BiCallback, CodecInputQueue, InstanceProvider, StreamSocket, ChildBoundsCallback, DataEncoder, ResponseCallback, FlingTarget, ProviderConfigParser, LevelListener, StringPairListener, QueueLifecycle, BarcodeResult {
    public final byte tag;
    public Object target;

    public TaggedDelegate(Object obj) {
        this.tag = (byte) 12;
        // target holds the WeakReference itself, not obj, so users must unwrap it.
        this.target = new WeakReference<>(obj);
    }

    public TaggedDelegate(byte b) {
        // target stays null here.
        this.tag = b;
    }

    public TaggedDelegate(Object obj, byte b) {
        this.tag = b;
        this.target = obj;
    }

    public TaggedDelegate(ProtoOutputStream output) {
        this.tag = (byte) 16;
        this.target = output;
        // Registering this as the stream's writer lets schema.writeTo(..., output.writer) route
        // nested writes back through this delegate.
        output.writer = this;
    }

    public TaggedDelegate(CodedOutput output) {
        this.tag = (byte) 17;
        Charset charset = Charsets.UTF8;
        this.target = output;
        output.writer = this;
    }

    public TaggedDelegate(UUID deviceUuid, int deviceType, byte[] firmwareKey, UUID[] supportedEapTypes) {
        this.tag = (byte) 2;
        target = deviceUuid;
    }

    /**
     * Only a code of exactly one character is looked up; null, empty or longer codes give
     * UNINITIALIZED.
     */
    public static TaggedDelegate forConsent(String code) {
        ConsentStatus status = !TextUtils.isEmpty(code) && code.length() <= 1
                ? ConsentCodes.fromCode(code.charAt(0))
                : ConsentStatus.UNINITIALIZED;
        return new TaggedDelegate(status, (byte) 18);
    }

    public void writeUtf8String(String value) throws IOException {
        DataOutputStream d = (DataOutputStream) target;
        byte[] bytes = value.getBytes("utf-8");
        int length = bytes.length;
        // The limit applies to encoded bytes, not characters: 100 characters of three bytes each
        // encode to 300 and are rejected. The length goes out as one byte, so 255 is the largest
        // it can carry.
        if (length <= 255) {
            d.writeByte(bytes.length);
            d.write(bytes);
        } else {
            Errors.throwIllegalArgument(MessageFormatter.format(length, "Short string too long; utf-8 encoded length = ", ", max = 255."));
        }
    }

    public void writeInt2(int value) throws IOException {
        ((DataOutputStream)target).writeInt(value);
    }

    public void writeByte2(int b) throws IOException {
        ((DataOutputStream)target).writeByte(b);
    }

    public void writeBlob(ByteArrayWrapper value) throws IOException {
        long lengthLong = (long) value.bytes.length;
        int length = (int) lengthLong;
        // The 4-byte length goes first, then the bytes are copied in 4096-byte chunks.
        writeInt2(length);
        DataInputStream din = new DataInputStream(new ByteArrayInputStream(value.bytes));
        DataOutputStream dout = (DataOutputStream) target;
        byte[] buffer = new byte[4096];
        int read;
        for (read = din.read(buffer); -1 != read; read = din.read(buffer)) {
            dout.write(buffer, 0, read);
        }
    }

    // Each value is written as a one-byte type tag followed by its encoded form.
    public void writeValue(Object value) throws IOException {
        DataOutputStream dout = (DataOutputStream) target;

        if (value instanceof String) {
            writeByte2(83);
            String strValue = (String) value;
            byte[] bytes = strValue.getBytes("utf-8");
            writeInt2(bytes.length);
            dout.write(bytes);
        } else if (value instanceof ByteArrayWrapper) {
            writeByte2(83);
            writeBlob((ByteArrayWrapper) value);
        } else if (value instanceof Integer) {
            writeByte2(73);
            Integer intValue = (Integer) value;
            writeInt2(intValue);
        } else if (value instanceof BigDecimal) {
            writeByte2(68);
            BigDecimal decimal = (BigDecimal) value;
            // The scale is written as a single byte, so only 0 to 255 is accepted.
            if (decimal.scale() <= 255 && decimal.scale() >= 0) {
                writeByte2(decimal.scale());
                // The unscaled value must fit a signed 32-bit int: 12.34 goes out as scale 2, then
                // 1234.
                if (decimal.unscaledValue().bitLength() <= 31) {
                    int intValue = decimal.unscaledValue().intValue();
                    writeInt2(intValue);
                } else {
                    Errors.throwIllegalArgument("BigDecimal too large to be encoded");
                }
            } else {
                NumberErrors.throwForValue(decimal.scale(), "BigDecimal has too large of a scale to be encoded. The scale was: ");
            }
        } else if (value instanceof Date) {
            writeByte2(84);
            // Only whole seconds are kept; 1999 ms since the epoch is written as 1.
            long seconds = ((Date) value).getTime() / 1000L;
            dout.writeLong(seconds);
        } else if (value instanceof Map) {
            writeByte2(70);
            Map inputMap = (Map) value;
            writeMap(inputMap);
        } else if (value instanceof Byte) {
            writeByte2(98);
            byte byteValue = (Byte) value;
            dout.writeByte(byteValue);
        } else if (value instanceof Double) {
            writeByte2(100);
            double doubleValue = (Double) value;
            dout.writeDouble(doubleValue);
        } else if (value instanceof Float) {
            writeByte2(102);
            float floatValue = (Float) value;
            dout.writeFloat(floatValue);
        } else if (value instanceof Long) {
            writeByte2(108);
            long longValue = (Long) value;
            dout.writeLong(longValue);
        } else if (value instanceof Short) {
            writeByte2(115);
            short shortValue = (Short) value;
            dout.writeShort(shortValue);
        } else if (value instanceof Boolean) {
            writeByte2(116);
            boolean boolValue = (Boolean) value;
            dout.writeBoolean(boolValue);
        } else if (value instanceof byte[]) {
            writeByte2(120);
            byte[] byteArrayValue = (byte[]) value;
            writeInt2(byteArrayValue.length);
            dout.write(byteArrayValue);
        } else if (value == null) {
            // null is written as the type byte alone, with no payload.
            writeByte2(86);
        } else if (value instanceof List) {
            writeByte2(65);
            List list = (List) value;
            // The byte total of all items is written before them, so Listener.encodedSize must
            // match exactly what writeValue then emits for each item. The long sum is cast to int.
            long totalSize = 0L;
            for (Object item : list) {
                totalSize += Listener.encodedSize(item);
            }
            dout.writeInt((int) totalSize);
            for (Object item : list) {
                writeValue(item);
            }
        } else if (value instanceof Object[]) {
            writeByte2(65);
            Object[] items = (Object[]) value;
            long totalSize = 0L;
            for (Object item : items) {
                totalSize += Listener.encodedSize(item);
            }
            dout.writeInt((int) totalSize);
            for (Object item : items) {
                writeValue(item);
            }
        } else {
            // Any other type aborts the write with an exception, including one nested in a List or
            // array. Bytes already written stay in the stream.
            Errors.throwIllegalArgument("Invalid value type: ".concat(value.getClass().getName()));
        }
    }

    public void writeMap(Map map) throws IOException {
        DataOutputStream d = (DataOutputStream) target;
        // A null map writes a zero size and no entries.
        if (map == null) {
            d.writeInt(0);
        } else {
            d.writeInt((int) Listener.encodedMapSize(map));
            // Keys must be Strings and go through writeUtf8String, so a key over 255 encoded bytes
            // throws partway through the map.
            for (Map.Entry<String, Object> element : ((Map<String, Object>) map).entrySet()) {
                writeUtf8String(element.getKey());
                writeValue(element.getValue());
            }

        }
    }

    public void logEvent(int i, String str, String str2, String str3) {
        // Null first and fourth strings become empty; the second is passed through unchanged.
        if (str == null) {
            str = "";
        }
        EventReporter reporter = ((EventSink) target).reporter;
        EventSink.checkInitialized(reporter);
        if (str3 == null) {
            str3 = "";
        }
        reporter.report(i, (long) 0, str, str2, str3);
    }

    // Writes a group: start tag, the message body, end tag.
    public void writeGroup(int fieldNumber, Object message, MessageSchema schema) {
        ProtoMessage protoMessage = (ProtoMessage) message;
        CodedOutput output = (CodedOutput) target;
        // 3 and 4 are the start-group and end-group wire types; the body sits between them with no
        // length prefix.
        output.writeTag(fieldNumber, 3);
        schema.writeTo(protoMessage, output.writer);
        output.writeTag(fieldNumber, 4);
    }

    // Writes a length-delimited nested message.
    public void writeMessage(int fieldNumber, Object message, ProtoSchema schema) throws IOException {
        ProtoOutputStream output = (ProtoOutputStream) target;
        ProtoLite protoMessage = (ProtoLite) message;
        output.writeTag(fieldNumber, 2);
        // The size is written before the body, so serializedSize must equal what writeTo then
        // emits. The body is written back through this delegate.
        output.writeUInt32NoTag(protoMessage.serializedSize(schema));
        schema.writeTo(protoMessage, this);
    }

    // Writes a length-delimited nested message.
    public void writeMessage(int fieldNumber, Object message, MessageSchema schema) {
        ProtoMessage protoMessage = (ProtoMessage) message;
        CodedOutput output = (CodedOutput) target;
        // The tag is the field number shifted left three bits with wire type 2: field 5 gives 42.
        output.writeUInt32NoTag(fieldNumber << 3 | 2);
        output.writeUInt32NoTag(protoMessage.serializedSize(schema));
        schema.writeTo(protoMessage, output.writer);
    }

    @Override
    public void applyParameters(Bundle bundle) {
        MediaCodec mediaCodec = (MediaCodec) target;
        mediaCodec.setParameters(bundle);
    }

    @Override
    public void queueSecureBuffer(int index, SampleCryptoInfo info, long presentationTimeUs, int flags) {
        MediaCodec codec = (MediaCodec) target;
        // The buffer is always queued from offset 0.
        codec.queueSecureInputBuffer(index, 0, info.frameworkCryptoInfo, presentationTimeUs, flags);

    }

    @Override
    public void flush() {
    }

    @Override
    public void queueBuffer(int index, int size, long presentationTimeUs, int flags) {
        MediaCodec codec = (MediaCodec) target;
        codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public InputStream getInputStream() {
        BluetoothSocket socket = (BluetoothSocket) target;
        try {
            return socket.getInputStream();
        } catch (Throwable e) {
            // The socket's checked exception is rethrown as is, without wrapping.
            throw sneakyThrow(e);
        }
    }

    @Override
    public Point[] getCornerPoints() {
        return ((BarcodeParcel) target).cornerPoints;
    }

    @Override
    public OutputStream getOutputStream() {
        BluetoothSocket socket = (BluetoothSocket) target;
        try {
            return socket.getOutputStream();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean scrollBy(float deltaAmount) {
        RecyclerView recyclerView = (RecyclerView) target;
        int x = 0;
        int y = 0;
        // p() is checked first, so when both p() and o() hold the delta goes to y only. The cast
        // truncates, so a delta strictly between -1 and 1 becomes 0 and the method returns false
        // without scrolling.
        if (recyclerView.x0.p()) {
            y = (int) deltaAmount;
        } else if (recyclerView.x0.o()) {
            x = (int) deltaAmount;
        }
        if (x == 0 && y == 0) {
            return false;
        }
        recyclerView.p0();
        return recyclerView.I(x, y, 0, Integer.MAX_VALUE);

    }

    @Override
    public float getScrollFactor() {
        RecyclerView recyclerView = (RecyclerView) target;
        float factor;
        if (recyclerView.x0.p()) {
            factor = recyclerView.h1;
        } else {
            if (!recyclerView.x0.o()) {
                return 0.0F;
            }
            factor = recyclerView.g1;
        }
        // The factor is negated before use; it is 0 when neither p() nor o() holds.
        return -factor;
    }

    @Override
    public void requestLayout() {
        ((RecyclerView) target).p0();
    }

    @Override
    public String getRawValue() {
        return ((BarcodeParcel) target).rawValue;
    }

    @Override
    public int getFormat() {
        return ((BarcodeParcel) target).format;
    }

    @Override
    public String getText() {
        return ((BarcodeParcel) target).text;
    }

    @Override
    public int getType() {
        return ((BarcodeParcel) target).valueType;
    }

    @Override
    public Rect getBoundingBox() {
        BarcodeParcel barcode = (BarcodeParcel) target;
        Point[] points = barcode.cornerPoints;
        // A null corner array gives no box. An empty one gives a Rect with left and top at
        // Integer.MAX_VALUE and right and bottom at Integer.MIN_VALUE.
        if (points == null) {
            return null;
        }
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (int index = 0; index < points.length; index++) {
            Point point = barcode.cornerPoints[index];
            minX = Math.min(minX, point.x);
            maxX = Math.max(maxX, point.x);
            minY = Math.min(minY, point.y);
            maxY = Math.max(maxY, point.y);
        }
        return new Rect(minX, minY, maxX, maxY);
    }

    @Override
    public int getVerticalSpace() {
        androidx.recyclerview.widget.e lm = (androidx.recyclerview.widget.e) target;
        return lm.v0 - lm.getPaddingBottom();
    }

    @Override
    public View getChildAt(int offset) {
        return ((androidx.recyclerview.widget.e) target).F(offset);

    }

    @Override
    public int getOffsetTop(View view) {
        ItemLayoutParams lp = (ItemLayoutParams) view.getLayoutParams();
        // The top margin is subtracted here and the bottom margin added below, so the bounds
        // include the child's margins.
        return androidx.recyclerview.widget.e.P(view) - lp.topMargin;
    }

    @Override
    public int getOffsetBottom(View view) {
        ItemLayoutParams lp = (ItemLayoutParams) view.getLayoutParams();
        return androidx.recyclerview.widget.e.J(view) + lp.bottomMargin;
    }

    @Override
    public int getTopPadding() {
        return ((androidx.recyclerview.widget.e) target).getPaddingTop();
    }

    @Override
    public void applyLevel(int level) {
        ((LevelTarget) target).applyLevel(level);
    }

    @Override
    public void reset() {
        ((LevelTarget) target).reset();
    }

    @Override
    public void parseProviders(InputStream inputStream) throws IOException {
        MailSession session = (MailSession) target;
        LineReader reader = new LineReader(inputStream, 0);
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                return;
            }
            // Lines starting with # and blank lines are skipped.
            if (!line.startsWith("#") && line.trim().length() != 0) {
                StringTokenizer stringTokenizer = new StringTokenizer(line, ";");
                ProviderType type = null;
                String protocol = null;
                String className = null;
                String vendor = null;
                String version = null;
                while (stringTokenizer.hasMoreTokens()) {
                    String token = stringTokenizer.nextToken().trim();
                    // The value is everything after the first '=', so values may themselves
                    // contain '='. A key repeated on one line keeps its last value, and unknown
                    // keys are ignored.
                    int separatorIndex = token.indexOf("=");
                    if (token.startsWith("protocol=")) {
                        protocol = token.substring(separatorIndex + 1);
                    } else if (token.startsWith("type=")) {
                        String typeName = token.substring(separatorIndex + 1);
                        // Type matching ignores case. Any other type value leaves type null, and
                        // the entry is rejected below.
                        if (typeName.equalsIgnoreCase("store")) {
                            type = ProviderType.STORE;
                        } else if (typeName.equalsIgnoreCase("transport")) {
                            type = ProviderType.TRANSPORT;
                        }
                    } else if (token.startsWith("class=")) {
                        className = token.substring(separatorIndex + 1);
                    } else if (token.startsWith("vendor=")) {
                        vendor = token.substring(separatorIndex + 1);
                    } else if (token.startsWith("version=")) {
                        version = token.substring(separatorIndex + 1);
                    }
                }
                // Type, protocol and class are required, and the last two must be non-empty;
                // vendor and version may be null. Rejected lines are logged at CONFIG, not thrown.
                if (type != null && protocol != null && className != null && protocol.length() > 0 && className.length() > 0) {
                    session.addProvider(new ProviderInfo(type, protocol, className, vendor, version));
                } else {
                    session.logger.log(Level.CONFIG, "Bad provider entry: {0}", line);
                }
            }
        }
    }

    @Override
    public void close() {
        try {
            ((BluetoothSocket) this.target).close();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

    }

    @Override
    public Object get() {
        // A new helper is built on each call, using the context from the wrapped provider.
        Context context = (Context) ((InstanceProvider) this.target).get();
        String databaseName = "com.google.android.datatransport.events";
        Integer version = EventStoreHelper.SCHEMA_VERSION;
        return new EventStoreHelper(version, context, databaseName);
    }

    @Override
    public boolean encodeStreamToFile(Object data, File file, EncodeOptions options) {
        InputStream is = (InputStream) data;
        BufferPool bufferPool = (BufferPool) this.target;
        // The 64 KiB buffer comes from the pool and is released in finally on every path.
        byte[] fd = (byte[]) bufferPool.acquire(65536, byte[].class);
        OutputStream os = null;
        boolean success = false;
        try {
            os = new FileOutputStream(file);
            int n;
            while ((n = is.read(fd)) != -1) {
                os.write(fd, 0, n);
            }
            // Closing inside the try means a failure while closing still returns false. The second
            // close in finally covers the error path and ignores its own failure.
            os.close();
            success = true;
        } catch (IOException e) {
            // 3 is Log.DEBUG; failures are logged only when that level is enabled for the tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            bufferPool.release(fd);
        }
        return success;
    }

    @Override
    public void onDeepLinkResponse(int code, Throwable error, byte[] body) {
        AppServices appServices = (AppServices) target;
        UploadConfig uploadConfig = appServices.eventLogger;
        FeatureConfig featureConfig = appServices.config;
        ServiceSettings serviceSettings = appServices.logger;
        // Only 200, 204 and 304 continue; any other code is logged as a warning and dropped.
        switch (code) {
            case 200:
            case 204:
            case 304:
                break;
            default:
                AppServices.checkLogger(serviceSettings);
                serviceSettings.warning.log("Network Request for Deferred Deep Link failed. response, exception", Integer.valueOf(code), error);
                return;
        }
        if (error != null) {
            AppServices.checkLogger(serviceSettings);
            serviceSettings.warning.log("Network Request for Deferred Deep Link failed. response, exception", Integer.valueOf(code), error);
            return;
        }
        MeasurementPrefs prefs = appServices.preferences;
        AppServices.checkComponent(prefs);
        // The fetched flag is set before the body is checked, so an empty or unparsable response
        // still counts as fetched.
        prefs.deepLinkFetched.set(true);
        if (body == null || body.length == 0) {
            AppServices.checkLogger(serviceSettings);
            serviceSettings.verbose.log("Deferred Deep Link response empty.");
            return;
        }
        String response = new String(body);
        try {
            JSONObject json = new JSONObject(response);
            String deepLink = json.optString("deeplink", "");
            if (TextUtils.isEmpty(deepLink)) {
                AppServices.checkLogger(serviceSettings);
                serviceSettings.verbose.log("Deferred Deep Link is empty.");
                return;
            }
            String gclid = json.optString("gclid", "");
            String gbraid = json.optString("gbraid", "");
            String adSource = json.optString("gad_source", "");
            double timestamp = json.optDouble("timestamp", 0.0d);
            Bundle bundle = new Bundle();
            MeasurementUtils utils = appServices.utils;
            AppServices.checkComponent(utils);
            // When validation fails, no gclid or gbraid is sent and nothing is stored. A campaign
            // event is logged only when the flag is on and the app id is a campaign target.
            if (!utils.isValidDeepLink(deepLink)) {
                AppServices.checkLogger(serviceSettings);
                serviceSettings.warning.log("Deferred Deep Link validation failed. gclid, gbraid, deep link", gclid, gbraid, deepLink);
                FlagsCompat.ensureLoaded();
                if (!featureConfig.isEnabled(null, FlagRegistry.DEEP_LINK_CAMPAIGN) || !MeasurementUtils.isCampaignTarget(appServices.appInfo().getAppId())) {
                    return;
                }
                utils.addCampaignParams(bundle, Uri.parse(deepLink), false);
                bundle.putString("_cis", "ddp");
                uploadConfig.logEvent("auto", "_cmp", bundle);
                return;
            }
            if (!TextUtils.isEmpty(gbraid)) {
                bundle.putString("gbraid", gbraid);
            }
            if (!TextUtils.isEmpty(adSource)) {
                bundle.putString("gad_source", adSource);
            }
            // gclid is always put, even when empty; gbraid and gad_source only when non-empty.
            bundle.putString("gclid", gclid);
            bundle.putString("_cis", "ddp");
            FlagsCompat.ensureLoaded();
            if (featureConfig.isEnabled(null, FlagRegistry.DEEP_LINK_CAMPAIGN) && MeasurementUtils.isCampaignTarget(appServices.appInfo().getAppId())) {
                utils.addCampaignParams(bundle, Uri.parse(deepLink), true);
            }
            uploadConfig.logEvent("auto", "_cmp", bundle);
            // The deep link is stored only after the event is logged, and only on this path.
            utils.storeDeepLink(timestamp, deepLink);
        } catch (JSONException e) {
            AppServices.checkLogger(serviceSettings);
            serviceSettings.error.log("Failed to parse the Deferred Deep Link response. exception", e);
        }

    }

    @Override
    public void start() {

    }

    @Override
    public void shutdown() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void reportParamDropped(String event, String param) {
        logEvent(1, event, "param_dropped_count", param);
    }

    @Override
    public void accept(Object client, Object source) {
        try {
            byte b = this.tag;
            TaskSource taskSource = (TaskSource) source;
            switch (b) {
                case (byte) 15: {
                    // For tag 15 the parcel is sent with no reply parcel and is recycled in
                    // finally. The task result is set to null as soon as the call returns.
                    RemoteProxy proxy = (ServiceProxy) ((ServiceClient) client).getService();
                    RequestParams params = (RequestParams) target;
                    Parcel parcel = proxy.newParcel();
                    ParcelHelper.writeTyped(parcel, params);
                    try {
                        proxy.remote.transact(1, parcel, null, 1);
                    } finally {
                        parcel.recycle();
                    }
                    taskSource.setResult(null);
                    return;
                }
                default: {
                    RemoteProxy proxy = (RemoteServiceProxy) ((RemoteClient) client).getService();
                    // Otherwise the result reaches taskSource through the callback stub, not here.
                    ResultCallbackStub callback = new ResultCallbackStub((ResultListener) target, taskSource);
                    Parcel parcel = proxy.obtainParcel();
                    ParcelUtil.writeBinder(parcel, callback);
                    proxy.callRemote(parcel, 27);
                    return;
                }
            }
        } catch (Throwable e) {
            // Any failure, checked or not, is rethrown unchanged.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onPageChanged(int currentPage, int pageCount) {
    }

    @Override
    public void onPdfLoadStart() {
        PdfViewerActivity activity = (PdfViewerActivity) this.target;
        activity.k(true);
        activity.m(false);
    }

    @Override
    public void onPdfLoadSuccess(String path) {
        PdfViewerActivity activity = (PdfViewerActivity) this.target;
        // Work on the activity is posted to its UI thread.
        activity.runOnUiThread(new TaggedRunnable(activity, path, (byte) 7));
    }

    @Override
    public void onPdfRenderStart() {

    }

    @Override
    public void onError(Throwable error) {
        PdfViewerActivity activity = (PdfViewerActivity) this.target;
        activity.runOnUiThread(new TaggedRunnable(activity, error, (byte) 6));
    }

    @Override
    public void onPdfRenderSuccess(){

    }

    @Override
    public void onPdfLoadProgress(int progress, long downloadedBytes, Long totalBytes) {
        PdfViewerActivity activity = (PdfViewerActivity) this.target;
        activity.k(true);
    }

    @Override
    public void onActionError(Throwable th) {
        ProfileActivity activity = (ProfileActivity) this.target;
        int unset = ProfileActivity.UNSET_VALUE;
        // Both success and error return the same "ZZ" result.
        activity.returnResult("ZZ");
    }

    @Override
    public void onActionComplete(SparseArray sparseArray) {
        ProfileActivity activity = (ProfileActivity) this.target;
        int unset = ProfileActivity.UNSET_VALUE;
        activity.returnResult("ZZ");
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so checked exceptions escape
        // undeclared. The return type lets callers write throw sneakyThrow(e) to end the branch.
        throw (T) thrown;
    }

}
