/*
 * Bundles static cast helpers, helpers that always throw, and a tag-driven RxJava consumer. accept
 * treats tag 4 as a Throwable whose stack trace is refilled. Tags 20 to 28 alternate between a
 * success report taking a SparseArray and an error report taking a Throwable, all sent to
 * CommandDispatcher. Any other tag goes to the shop-update error report. Progress messages are
 * ignored.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.hardware.camera2.CameraExtensionCharacteristics;
import android.util.SparseArray;

import za.co.melsania.genesissystems.control.CommandDispatcher;
import za.co.melsania.genesissystems.control.ServerConnection;

import io.reactivex.rxjava3.functions.Consumer;
/**
 * One class serving several callback roles; the tag chosen at construction picks the branch in
 * accept.
 */
public final class MultiHandler implements Consumer, ServerConnection.ProgressListener {
	/**
	 * Set once per instance. Any tag other than 4 or 20–28 reaches the default branch, which
	 * expects a Throwable.
	 */
	public final byte type;

	public MultiHandler(byte tag) {
		type = tag;
	}

	public static ImageDecoder.Source castImageDecoderSource(Object instance) {
		return (ImageDecoder.Source) instance;
	}

	public static CameraExtensionCharacteristics castCameraExtensionCharacteristics(Object instance) {
		return (CameraExtensionCharacteristics) instance;
	}

	/**
	 * The message is built as message + index + the char for c; for example, ("bad at ", 3, ')')
	 * gives "bad at 3)".
	 */
	public static void throwIndexedArgument(int index, int c, String message) {
		StringBuilder indexedMessage = new StringBuilder(message).append(index);
		indexedMessage.append((char) c);
		throw new IllegalArgumentException(indexedMessage.toString());
	}

	public static void throwAssertion(Object detail) {
		throw new AssertionError(detail);
	}

	public static void throwIllegalArgument(String message) {
		throw new IllegalArgumentException(message);
	}

	/**
	 * Parts are joined with no separator; for example, ("got ", 1, 2) gives "got 12".
	 */
	public static void throwIllegalStateWithValues(String prefix, Object first, Object second) {
		String message = new StringBuilder(prefix).append(first).append(second).toString();
		throw new IllegalStateException(message);
	}

	/**
	 * terminator is appended as a char, so 41 adds ')'.
	 */
	public static void throwIllegalArgumentWithValues(String prefix, Object first, Object second, Object third, int terminator) {
		StringBuilder builder = new StringBuilder(prefix).append(first).append(second).append(third).append((char) terminator);
		throw new IllegalArgumentException(builder.toString());
	}

	/**
	 * The caller's builder is changed before the throw, so it still holds the suffix afterwards.
	 */
	public static void appendAndThrow(StringBuilder builder, Object suffix) {
		builder.append(suffix);
		throw new IllegalArgumentException(builder.toString());
	}

	public static void throwIllegalArgumentFor(Object obj) {
		throw new IllegalArgumentException(obj.toString());
	}

	public static void throwIllegalState(String message) {
		throw new IllegalStateException(message);
	}

	public static void throwRuntime(String message) {
		throw new RuntimeException(message);
	}

	@Override
	public void accept(Object t) {
		// A value of the wrong type for the tag throws ClassCastException at the cast, before any
		// dispatch call.
		switch (type) {
			case 4: {
				((Throwable) t).fillInStackTrace();
				return;
			}
			case 20: {
				CommandDispatcher.onTriggerDone((SparseArray) t);
				return;
			}
			case 21: {
				CommandDispatcher.reportTriggerError((Throwable) t);
				return;
			}
			case 22: {
				CommandDispatcher.onReTemplateDone((SparseArray) t);
				return;
			}
			case 23: {
				CommandDispatcher.reportReTemplateError((Throwable) t);
				return;
			}
			case 24: {
				CommandDispatcher.onReSetupDone((SparseArray) t);
				return;
			}
			case 25: {
				CommandDispatcher.reportReSetupError((Throwable) t);
				return;
			}
			case 26: {
				CommandDispatcher.onUpdateTokensDone((SparseArray) t);
				return;
			}
			case 27: {
				CommandDispatcher.reportUpdateTokensError((Throwable) t);
				return;
			}
			case 28: {
				CommandDispatcher.onUpdateGenChatShopDone((SparseArray) t);
				return;
			}
			// Covers tag 29 and every tag not listed above.
			default: {
				CommandDispatcher.reportUpdateGenChatShopError((Throwable) t);
				return;
			}
		}
	}

	@Override
	public void onProgressMessage(String arg1) {
		return;
	}

}
