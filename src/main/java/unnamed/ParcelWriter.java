/*
 * Writes Parcel fields in a tagged, length-prefixed format. beginHeader writes a marker int
 * holding the field id and a zero size slot, then returns where the payload starts. finishHeader
 * goes back and fills in the payload size. Each field writer skips a null value entirely, so a
 * missing field adds no bytes.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class ParcelWriter {
	public static void writeString(Parcel parcel, int id, String value) {
		if (value == null) {
			return;
		}
		int position = beginHeader(parcel, id);
		parcel.writeString(value);
		finishHeader(parcel, position);
	}

	public static void writeParcelable(Parcel out, int id, Parcelable parcelable, int flags) {
		if (parcelable == null) {
			return;
		}
		int header = beginHeader(out, id);
		parcelable.writeToParcel(out, flags);
		finishHeader(out, header);
	}

	public static void writeParcelableArray(Parcel out, int id, Parcelable[] value, int parcelableFlags) {
		if (value == null) {
			return;
		}
		int header = beginHeader(out, id);
		int length = value.length;
		out.writeInt(length);
		// Each element slot is 0 for null. Otherwise a 1 is written and then overwritten with the
		// element's byte size; for example, a 24-byte element leaves 24 before its data.
		int k = 0;
		while (k < length) {
			Parcelable parcelable = value[k];
			if (parcelable == null) {
				out.writeInt(0);
			} else {
				int sizePosition = out.dataPosition();
				out.writeInt(1);
				int start = out.dataPosition();
				parcelable.writeToParcel(out, parcelableFlags);
				int end = out.dataPosition();
				out.setDataPosition(sizePosition);
				out.writeInt(end - start);
				out.setDataPosition(end);
			}
			k += 1;
		}
		finishHeader(out, header);
	}

	public static void writeParcelableList(Parcel out, int id, List value) {
		if (value == null) {
			return;
		}
		int header = beginHeader(out, id);
		int size = value.size();
		out.writeInt(size);
		int k = 0;
		while (k < size) {
			Parcelable item = (Parcelable) value.get(k);
			if (item == null) {
				out.writeInt(0);
			} else {
				int sizePosition = out.dataPosition();
				out.writeInt(1);
				int start = out.dataPosition();
				// List items are written with flags 0, unlike the array writer, which passes the
				// caller's flags.
				item.writeToParcel(out, 0);
				int end = out.dataPosition();
				out.setDataPosition(sizePosition);
				out.writeInt(end - start);
				out.setDataPosition(end);
			}
			k += 1;
		}
		finishHeader(out, header);
	}

	public static void writeBinder(Parcel parcel, int id, IBinder binder) {
		if (binder == null) {
			return;
		}
		int header = beginHeader(parcel, id);
		parcel.writeStrongBinder(binder);
		finishHeader(parcel, header);
	}

	public static void writeIntArray(Parcel parcel, int id, int[] value) {
		if (value == null) {
			return;
		}
		int header = beginHeader(parcel, id);
		parcel.writeIntArray(value);
		finishHeader(parcel, header);
	}

	public static void writeStringArray(Parcel out, int id, String[] value) {
		if (value == null) {
			return;
		}
		int header = beginHeader(out, id);
		out.writeStringArray(value);
		finishHeader(out, header);
	}

	public static void writeByteArray(Parcel parcel, int id, byte[] value) {
		if (value == null) {
			return;
		}
		int header = beginHeader(parcel, id);
		parcel.writeByteArray(value);
		finishHeader(parcel, header);
	}

	public static void writeByteArrays(Parcel out, int id, byte[][] value) {
		if (value == null) {
			return;
		}
		int header = beginHeader(out, id);
		int length = value.length;
		out.writeInt(length);
		int k = 0;
		while (k < length) {
			// Each inner array is written with its own Parcel length prefix, after the outer
			// count.
			out.writeByteArray(value[k]);
			k += 1;
		}
		finishHeader(out, header);
	}

	public static void writeBundle(Parcel out, int id, Bundle value) {
		if (value == null) {
			return;
		}
		int header = beginHeader(out, id);
		out.writeBundle(value);
		finishHeader(out, header);
	}

	public static void writeIntPair(Parcel parcel, int position, int value) {
		// Packs the value into the high 16 bits and position into the low bits; position 5 and
		// value 8 give 524293, i.e. 0x00080005. position must fit in 16 bits or it overlaps value.
		parcel.writeInt(position | value << 16);
	}

	public static int beginHeader(Parcel parcel, int fieldId) {
		// OR with -65536 sets the high 16 bits to all ones, so id 3 gives 0xFFFF0003. The 0
		// written after it holds the size slot until finishHeader fills it in.
		parcel.writeInt(fieldId | -65536);
		parcel.writeInt(0);
		return parcel.dataPosition();
	}

	/**
	 * offset must be the value returned by the matching beginHeader.
	 */
	public static void finishHeader(Parcel parcel, int offset) {
		int end = parcel.dataPosition();
		// offset - 4 is the size slot; for example, a payload running from 108 to 120 writes 12 at
		// 104. The position is then restored to the end so later writes append.
		parcel.setDataPosition(offset - 4);
		parcel.writeInt(end - offset);
		parcel.setDataPosition(end);
	}

	/** Writes a parcelable behind a presence flag: 1 and its fields, or 0 for null. */
	public static void write(Parcel parcel, Parcelable value) {
		if (value == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			value.writeToParcel(parcel, 0);
		}
	}
}
