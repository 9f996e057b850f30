/*
 * Holds an arbitrary object in target beside a byte tag and offers unrelated operations, each
 * casting target to its own type: DataOutputStream for the write methods, MediaCodec for parameter
 * and buffer calls, and ProfileActivity for the action callbacks.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;

import android.util.SparseArray;

import za.co.melsania.genesisauthenticatornative.views.ProfileActivity;
import za.co.melsania.genesissystems.control.interfaces.ActionListenerCallback;

/**
 * Each constructor stores one kind of object in target plus a tag. Every method casts
 * target to the type it expects, so calling a method that does not match the constructed kind
 * throws ClassCastException. ProfileActivity's sign-out callback (tag 1): target holds the
 * activity, and either outcome returns the "ZZ" result.
 */
public final class TaggedDelegate implements ActionListenerCallback {
    public final byte tag;
    public Object target;

    public TaggedDelegate(Object obj, byte b) {
        this.tag = b;
        this.target = obj;
    }

    @Override
    public void onActionError(Throwable th) {
        ProfileActivity activity = (ProfileActivity) this.target;
        int unset = ProfileActivity.UNSET_VALUE;
        activity.returnResult("ZZ");
    }

    @Override
    public void onActionComplete(SparseArray sparseArray) {
        ProfileActivity activity = (ProfileActivity) this.target;
        int unset = ProfileActivity.UNSET_VALUE;
        activity.returnResult("ZZ");
    }

    public TaggedDelegate(Object obj) {
        this.tag = (byte) 12;
        // Here target holds a WeakReference wrapping obj rather than obj itself, so any casting
        // method sees the reference object.
        this.target = new WeakReference<>(obj);
    }

    public TaggedDelegate(byte b) {
        // target stays null, so every method that casts target and then calls on it throws
        // NullPointerException.
        this.tag = b;
    }

    public TaggedDelegate(UUID deviceUuid, int deviceType, byte[] firmwareKey, UUID[] supportedEapTypes) {
        this.tag = (byte) 2;
        target = deviceUuid;
    }

    public void writeInt2(int value) throws IOException {
        ((DataOutputStream)target).writeInt(value);
    }

    public void writeByte2(int b) throws IOException {
        ((DataOutputStream)target).writeByte(b);
    }

    /**
     * Writes a big-endian 4-byte length, then the raw bytes copied in 4096-byte chunks; a
     * 10000-byte blob goes out as length 10000 and chunks of 4096, 4096 and 1808, while an empty
     * array writes only the length 0.
     */
    public void writeBlob(ByteArrayWrapper value) throws IOException {
        int length = value.bytes.length;
        writeInt2(length);
        DataInputStream din = new DataInputStream(new ByteArrayInputStream(value.bytes));
        DataOutputStream dout = (DataOutputStream) target;
        byte[] buffer = new byte[4096];
        int read;
        for (read = din.read(buffer); -1 != read; read = din.read(buffer)) {
            dout.write(buffer, 0, read);
        }
    }

    public void applyParameters(Bundle bundle) {
        MediaCodec mediaCodec = (MediaCodec) target;
        mediaCodec.setParameters(bundle);
    }

    public void flush() {
    }

    public void queueBuffer(int index, int size, long presentationTimeUs, int flags) {
        MediaCodec codec = (MediaCodec) target;
        // The input buffer is always filled from offset 0, so size counts bytes from its start.
        codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /**
     * This and the following lifecycle and render callbacks have empty bodies.
     */
    public void start() {

    }

    public void shutdown() {

    }

    public void stop() {

    }

    public void onPageChanged(int currentPage, int pageCount) {
    }

    public void onPdfRenderStart() {

    }

    public void onPdfRenderSuccess(){

    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
