/*
 * Implements Guava's Function with twelve numbered conversions plus a default, chosen per instance
 * by a byte. The largest pair turns a text display item into a Bundle and back, keeping its spans,
 * positions, sizes, colour and image. The remaining kinds pull a field, wrap an object or format a
 * pair. Kinds 1 and 2 must stay in step, since the span tags, keys and bitmap encoding written by
 * one are what the other reads. Kinds 8 and 11 build a new instance with kind 12, which falls to
 * the default branch, to map session entries.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.media3.common.util.Assertions;

import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Objects;

/** Single function type whose behaviour is selected by {@link #kind}. */
public final class ValueFunction implements Function {
    /**
     * Fixed at construction. Any value outside 0 to 11 takes the default branch.
     */
    public final byte kind;

    public ValueFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Extractor extractor = (Extractor) obj;
                // Dereferences the argument, so a null input fails here with a
                // NullPointerException.
                extractor.getClass();
                return extractor.getClass().getSimpleName();
            case 1:
                // Restores a TextDisplayItem from a bundle.
                Bundle bundle = (Bundle) obj;
                int i = 0;
                // Spans are only rebuilt when both the text and the span list are present;
                // otherwise the stored text is used unchanged.
                CharSequence charSequence = bundle.getCharSequence(TextDisplayItem.KEY_TEXT);
                if (charSequence != null) {
                    ArrayList<Parcelable> parcelableArrayList = bundle.getParcelableArrayList(TextDisplayItem.KEY_SPANS);
                    if (parcelableArrayList != null) {
                        // valueOf reuses an existing SpannableString and copies anything else.
                        // Spans are then attached to that mutable instance, which replaces the
                        // text.
                        SpannableString spannable = SpannableString.valueOf(charSequence);
                        charSequence = spannable;
                        int size = parcelableArrayList.size();
                        while (i < size) {
                            Parcelable item = parcelableArrayList.get(i);
                            i++;
                            Bundle spanBundle = (Bundle) item;
                            int start = spanBundle.getInt(SpanBundler.KEY_START);
                            int end = spanBundle.getInt(SpanBundler.KEY_END);
                            int flags = spanBundle.getInt(SpanBundler.KEY_FLAGS);
                            // A missing type reads as -1, which matches no tag, so that entry adds
                            // no span.
                            int spanType = spanBundle.getInt(SpanBundler.KEY_TYPE, -1);
                            Bundle params = spanBundle.getBundle(SpanBundler.KEY_PARAMS);
                            // Tags mirror kind 2: 1 is LabelSpan, 2 is MarkSpan, 3 is NoOpImpl and
                            // 4 is ObjectId. Tags 1, 2 and 4 need a params bundle, and their
                            // getClass calls throw on a null one; tag 3 carries no params.
                            if (spanType != 1) {
                                if (spanType != 2) {
                                    if (spanType != 3) {
                                        if (spanType == 4) {
                                            params.getClass();
                                            spannable.setSpan(new ObjectId(Objects.requireNonNull(params.getString(ObjectId.ZERO))), start, end, flags);
                                        }
                                    } else {
                                        spannable.setSpan(new NoOpImpl(), start, end, flags);
                                    }
                                } else {
                                    params.getClass();
                                    spannable.setSpan(new MarkSpan(params.getInt(MarkSpan.KEY_SHAPE), params.getInt(MarkSpan.KEY_FILL), params.getInt(MarkSpan.KEY_POSITION)), start, end, flags);
                                }
                            } else {
                                params.getClass();
                                spannable.setSpan(new LabelSpan(Objects.requireNonNull(params.getString(LabelSpan.KEY_TEXT)), params.getInt(LabelSpan.KEY_POSITION)), start, end, flags);
                            }
                        }
                    }
                }
                Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(TextDisplayItem.KEY_ALIGNMENT);
                if (alignment == null) {
                    alignment = null;
                }
                Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(TextDisplayItem.KEY_SECOND_ALIGNMENT);
                if (alignment2 == null) {
                    alignment2 = null;
                }
                // An image replaces the text. A parcelled Bitmap wins; otherwise PNG bytes written
                // by kind 2 are decoded. If decodeByteArray cannot decode them, it returns null,
                // leaving neither text nor image.
                Bitmap bitmap = (Bitmap) bundle.getParcelable(TextDisplayItem.KEY_BITMAP);
                if (bitmap != null) {
                    charSequence = null;
                } else {
                    byte[] byteArray = bundle.getByteArray(TextDisplayItem.KEY_BITMAP_BYTES);
                    if (byteArray == null) {
                        bitmap = null;
                    } else {
                        charSequence = null;
                        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    }
                }
                // -3.4028235E38f is -Float.MAX_VALUE. It and Integer.MIN_VALUE are the values
                // given when a key is absent.
                float verticalPosition = -3.4028235E38f;
                int verticalPositionType = Integer.MIN_VALUE;
                // Position and position type are read only as a pair. If either key is missing,
                // both keep their defaults.
                if (bundle.containsKey(TextDisplayItem.KEY_VERTICAL_POSITION) && bundle.containsKey(TextDisplayItem.KEY_VERTICAL_POSITION_TYPE)) {
                    verticalPosition = bundle.getFloat(TextDisplayItem.KEY_VERTICAL_POSITION);
                    verticalPositionType = bundle.getInt(TextDisplayItem.KEY_VERTICAL_POSITION_TYPE);
                }
                int verticalAnchor = bundle.containsKey(TextDisplayItem.KEY_VERTICAL_ANCHOR) ? bundle.getInt(TextDisplayItem.KEY_VERTICAL_ANCHOR) : Integer.MIN_VALUE;
                float horizontalPosition = bundle.containsKey(TextDisplayItem.KEY_HORIZONTAL_POSITION) ? bundle.getFloat(TextDisplayItem.KEY_HORIZONTAL_POSITION) : -3.4028235E38f;
                int horizontalAnchor = bundle.containsKey(TextDisplayItem.KEY_HORIZONTAL_ANCHOR) ? bundle.getInt(TextDisplayItem.KEY_HORIZONTAL_ANCHOR) : Integer.MIN_VALUE;
                float textSize = -3.4028235E38f;
                int textSizeType = Integer.MIN_VALUE;
                // As with vertical position, size and size type are taken together or not at all.
                if (bundle.containsKey(TextDisplayItem.KEY_TEXT_SIZE) && bundle.containsKey(TextDisplayItem.KEY_TEXT_SIZE_TYPE)) {
                    textSize = bundle.getFloat(TextDisplayItem.KEY_TEXT_SIZE);
                    textSizeType = bundle.getInt(TextDisplayItem.KEY_TEXT_SIZE_TYPE);
                }
                float width = bundle.containsKey(TextDisplayItem.KEY_WIDTH) ? bundle.getFloat(TextDisplayItem.KEY_WIDTH) : -3.4028235E38f;
                float height = bundle.containsKey(TextDisplayItem.KEY_HEIGHT) ? bundle.getFloat(TextDisplayItem.KEY_HEIGHT) : -3.4028235E38f;
                boolean hasBackgroundColor = bundle.containsKey(TextDisplayItem.KEY_BACKGROUND_COLOR);
                // -16777216 is 0xFF000000, used when no colour key exists.
                int backgroundColor = hasBackgroundColor ? bundle.getInt(TextDisplayItem.KEY_BACKGROUND_COLOR) : -16777216;
                // The colour only counts as set when both the flag and the colour itself are present.
                boolean backgroundColorSet = bundle.getBoolean(TextDisplayItem.KEY_BACKGROUND_COLOR_SET, false) && hasBackgroundColor;
                int layoutType = bundle.containsKey(TextDisplayItem.KEY_LAYOUT_TYPE) ? bundle.getInt(TextDisplayItem.KEY_LAYOUT_TYPE) : Integer.MIN_VALUE;
                float skew = bundle.containsKey(TextDisplayItem.KEY_SKEW) ? bundle.getFloat(TextDisplayItem.KEY_SKEW) : 0.0f;
                int layer = bundle.containsKey(TextDisplayItem.KEY_LAYER) ? bundle.getInt(TextDisplayItem.KEY_LAYER) : 0;
                // The constructor expects textSizeType before textSize, unlike the order they are
                // read in, so keep the arguments aligned when editing.
                return new TextDisplayItem(charSequence, alignment, alignment2, bitmap, verticalPosition, verticalPositionType, verticalAnchor, horizontalPosition, horizontalAnchor, textSizeType, textSize, width, height, backgroundColorSet, backgroundColor, layoutType, skew, layer);
            case 2:
                // Writes a TextDisplayItem into a bundle.
                TextDisplayItem displayItem = (TextDisplayItem) obj;
                Bitmap itemBitmap = displayItem.bitmap;
                Bundle outBundle = new Bundle();
                // The text is written even when an image exists; kind 1 drops it on read if an
                // image is present.
                CharSequence text = displayItem.text;
                if (text != null) {
                    outBundle.putCharSequence(TextDisplayItem.KEY_TEXT, text);
                    if (text instanceof Spanned) {
                        Spanned spanned = (Spanned) text;
                        ArrayList spanBundles = new ArrayList();
                        // Each span class is gathered over the whole text and bundled with its tag
                        // through SpanBundler.bundleSpan. Spans of any other class are not saved.
                        for (LabelSpan labelSpan : spanned.getSpans(0, spanned.length(), LabelSpan.class)) {
                            labelSpan.getClass();
                            Bundle labelParams = new Bundle();
                            labelParams.putString(LabelSpan.KEY_TEXT, labelSpan.text);
                            labelParams.putInt(LabelSpan.KEY_POSITION, labelSpan.position);
                            spanBundles.add(SpanBundler.bundleSpan(spanned, labelSpan, 1, labelParams));
                        }
                        for (MarkSpan markSpan : spanned.getSpans(0, spanned.length(), MarkSpan.class)) {
                            markSpan.getClass();
                            Bundle markParams = new Bundle();
                            markParams.putInt(MarkSpan.KEY_SHAPE, markSpan.shape);
                            markParams.putInt(MarkSpan.KEY_FILL, markSpan.fill);
                            markParams.putInt(MarkSpan.KEY_POSITION, markSpan.position);
                            spanBundles.add(SpanBundler.bundleSpan(spanned, markSpan, 2, markParams));
                        }
                        for (NoOpImpl noOpImpl : spanned.getSpans(0, spanned.length(), NoOpImpl.class)) {
                            spanBundles.add(SpanBundler.bundleSpan(spanned, noOpImpl, 3, null));
                        }
                        for (ObjectId objectId : spanned.getSpans(0, spanned.length(), ObjectId.class)) {
                            objectId.getClass();
                            Bundle idParams = new Bundle();
                            idParams.putString(ObjectId.ZERO, objectId.value);
                            spanBundles.add(SpanBundler.bundleSpan(spanned, objectId, 4, idParams));
                        }
                        // The list is left out when empty, which makes kind 1 keep the plain text
                        // instead of wrapping it.
                        if (!spanBundles.isEmpty()) {
                            outBundle.putParcelableArrayList(TextDisplayItem.KEY_SPANS, spanBundles);
                        }
                    }
                }
                // Every layout field is written, unset values included, so kind 1 reads the same
                // markers back.
                outBundle.putSerializable(TextDisplayItem.KEY_ALIGNMENT, displayItem.alignment);
                outBundle.putSerializable(TextDisplayItem.KEY_SECOND_ALIGNMENT, displayItem.secondAlignment);
                outBundle.putFloat(TextDisplayItem.KEY_VERTICAL_POSITION, displayItem.verticalPosition);
                outBundle.putInt(TextDisplayItem.KEY_VERTICAL_POSITION_TYPE, displayItem.verticalPositionType);
                outBundle.putInt(TextDisplayItem.KEY_VERTICAL_ANCHOR, displayItem.verticalAnchor);
                outBundle.putFloat(TextDisplayItem.KEY_HORIZONTAL_POSITION, displayItem.horizontalPosition);
                outBundle.putInt(TextDisplayItem.KEY_HORIZONTAL_ANCHOR, displayItem.horizontalAnchor);
                outBundle.putInt(TextDisplayItem.KEY_TEXT_SIZE_TYPE, displayItem.textSizeType);
                outBundle.putFloat(TextDisplayItem.KEY_TEXT_SIZE, displayItem.textSize);
                outBundle.putFloat(TextDisplayItem.KEY_WIDTH, displayItem.width);
                outBundle.putFloat(TextDisplayItem.KEY_HEIGHT, displayItem.height);
                outBundle.putBoolean(TextDisplayItem.KEY_BACKGROUND_COLOR_SET, displayItem.backgroundColorSet);
                outBundle.putInt(TextDisplayItem.KEY_BACKGROUND_COLOR, displayItem.backgroundColor);
                outBundle.putInt(TextDisplayItem.KEY_LAYOUT_TYPE, displayItem.layoutType);
                outBundle.putFloat(TextDisplayItem.KEY_SKEW, displayItem.skew);
                outBundle.putInt(TextDisplayItem.KEY_LAYER, displayItem.layer);
                if (itemBitmap != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The bitmap is stored as PNG bytes rather than as a Parcelable. PNG is
                    // lossless, so the quality argument has no effect, and checkState throws if
                    // compression reports failure.
                    Assertions.checkState(itemBitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
                    outBundle.putByteArray(TextDisplayItem.KEY_BITMAP_BYTES, byteArrayOutputStream.toByteArray());
                }
                return outBundle;
            case 3:
                // Returned boxed as an Integer.
                return ((TextDisplayItem) obj).layer;
            case 4:
                long time = ((ItemValue) obj).time;
                // Long.MIN_VALUE + 1 maps to 0. Kind 9 returns the same field without this
                // mapping.
                if (time == -9223372036854775807L) {
                    return 0L;
                }
                return time;
            case 5:
                return ImmutableLists.s(((ItemCollection) obj).items);
            case 6:
                return new InputItemWrapper((InputItem) obj);
            case 7:
                NameValuePair pair = (NameValuePair) obj;
                // A null part prints as "null". For example, name "a" and value "b" give "a: b".
                return pair.name + ": " + pair.value;
            case 8:
                SessionHost host = (SessionHost) obj;
                // verifyState runs before the currentState field is read; kind 11 reads through
                // getCurrentState() instead.
                host.verifyState();
                // Lists.transform gives a lazy view. Kind 12 has no case and falls to the default
                // branch, so each entry reached through the view must be a TrackGroupHolder or the
                // cast fails.
                return ImmutableLists.m(Lists.transform(host.currentState.entries, new ValueFunction((byte) 12)));
            case 9:
                return ((ItemValue) obj).time;
            case 10:
                return ((ItemValue) obj).data;
            case 11:
                // Same mapping as kind 8, without the verifyState call.
                return ImmutableLists.m(Lists.transform(((SessionHost) obj).getCurrentState().entries, new ValueFunction((byte) 12)));
            default:
                // Reached by kind 12 and by any other unmatched value.
                return ((TrackGroupHolder) obj).value;
        }
    }
}
