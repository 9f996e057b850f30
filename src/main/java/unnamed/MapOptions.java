/*
 * Holds map view settings as public fields and fills them from layout XML. fromAttributes sets
 * code defaults first, then reads the maplibre_MapView styled attributes over them, converts
 * dimension defaults to pixels with the screen density, and recycles the TypedArray before
 * returning. equals and hashCode compare and mix the fields value by value, with arrays taken by
 * content. writeToParcel writes the fields into a positional Parcel stream for the Parcelable
 * CREATOR, turning the compass drawable into a Bitmap on the way.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import java.util.Arrays;

import org.maplibre.android.R;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.utils.FontUtils;

public final class MapOptions implements Parcelable {

  /**
   * Parcelable creator obtained from ParcelCreatorDispatcher with selector byte 26; writeToParcel
   * below fixes the order and types of the values it receives.
   */
  public static final Parcelable.Creator<MapOptions> CREATOR =
      new ParcelCreatorDispatcher((byte) 26);
  public boolean compassFadeFacingNorth;
  public boolean doubleTapGesturesEnabled;
  public boolean doubleTapEnabled;
  public boolean scrollGesturesEnabled;
  public boolean quickZoomGesturesEnabled;
  public boolean compassFadeEnabled;
  public boolean enableAnimations;
  public boolean enableGlobalStyles;
  public boolean compassEnabled;
  public boolean zoomGesturesEnabled;
  public boolean logoEnabledFlag;
  public boolean fontFamilyEnabled;
  public boolean textureMode;
  public boolean tiltGesturesEnabled;
  public boolean attributionEnabled;
  public boolean logoEnabled;
  public boolean rotateGesturesEnabled;
  public boolean renderTextureMode;
  public boolean attributionEnabledOnLaunch;
  public boolean debugMode;
  public boolean debugRendering;
  /**
   * Kept as a Drawable in memory; writeToParcel converts it to a Bitmap because a Drawable cannot
   * be written to a Parcel.
   */
  public Drawable compassImage;
  public String fontFamily;
  public String localStoragePath;
  public String styleUrl;
  public CameraPosition cameraPosition;
  public int textColor;
  public int attributionTintColor;
  public int refreshIntervalSeconds;
  public int attributionGravity;
  public int logoGravity;
  public int compassGravity;
  public int attributionGravityFlag;
  /**
   * Each margins array gets four pixel values from four separate attributes in fromAttributes, and
   * stays null on an instance built any other way.
   */
  public int[] compassMargins;
  public int[] attributionMargins;
  public int[] logoMargins;
  /**
   * Defaults to 1024 * 1024 = 1048576; hashCode casts it to int, which keeps the value exact only
   * up to Integer.MAX_VALUE.
   */
  public long maxCacheSize;
  public long maxSessionCount;
  public double minZoomPreference;
  public double maxZoomPreference;
  public double minPitchPreference;
  public double maxPitchPreference;
  public String[] fontNames;
  public float textSize;

  /**
   * Needs a context that can resolve resources and its files directory. Returns a new instance;
   * for absent attributes the fallbacks passed to the TypedArray mostly repeat the code defaults
   * set here.
   */
  public static MapOptions fromAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.maplibre_MapView, 0, 0);

    // The attribute reads below overwrite each of these defaults. Gravities are bit masks, e.g.
    // TOP | END = 48 | 8388613 = 8388661 and BOTTOM | START = 80 | 8388611 = 8388691.
    MapOptions options = new MapOptions();
    options.compassEnabled = true;
    options.logoEnabled = true;
    options.compassGravity = Gravity.TOP | Gravity.END;
    options.attributionEnabled = true;
    options.attributionGravity = Gravity.BOTTOM | Gravity.START;
    options.attributionTintColor = -1;
    options.logoEnabledFlag = true;
    options.logoGravity = Gravity.BOTTOM | Gravity.START;
    options.minZoomPreference = 0.0;
    options.maxZoomPreference = 25.5;
    options.minPitchPreference = 0.0;
    options.maxPitchPreference = 60.0;
    options.doubleTapEnabled = true;
    options.zoomGesturesEnabled = true;
    options.scrollGesturesEnabled = true;
    options.rotateGesturesEnabled = true;
    options.tiltGesturesEnabled = true;
    options.doubleTapGesturesEnabled = true;
    options.quickZoomGesturesEnabled = true;
    options.attributionEnabledOnLaunch = true;
    options.attributionGravityFlag = 4;
    options.compassFadeFacingNorth = false;
    options.fontFamilyEnabled = true;
    options.enableAnimations = true;
    options.enableGlobalStyles = false;
    options.localStoragePath = "";
    options.maxCacheSize = 1048576;
    options.maxSessionCount = 5;
    options.refreshIntervalSeconds = 60;
    options.debugMode = false;
    options.debugRendering = false;

    // Screen density, used to convert the default margins to px
    final float dens =
        context.getResources().getDisplayMetrics().density;

    // Replaces the empty-string default with the absolute path of the app's private files
    // directory before any attribute is read.
    options.localStoragePath = context.getFilesDir().getAbsolutePath();

    // The finally block makes recycle() run even if the camera builder, a resource lookup or font
    // extraction throws; such an exception still propagates and no options are returned.
    try {

      // 加载相机属性 camera
      CameraPosition attr = new CameraPosition.Builder(typedArray).build();
      // Copies target, zoom, tilt and bearing from the attribute-built position into a new
      // CameraPosition whose last constructor argument is null.
      options.cameraPosition =
          new CameraPosition(attr.target, attr.zoom, attr.tilt, attr.bearing, null);

      // 加载样式 style
      options.styleUrl = typedArray.getString(5);
      // Index 4 wins over index 5 only when it holds a non-empty string; otherwise styleUrl keeps
      // index 5's value, which is null when that attribute is absent.
      String url =typedArray.getString(4);
      if (!TextUtils.isEmpty(url)) {
        options.styleUrl = url;
      }

      // attrs for gestures
      options.doubleTapGesturesEnabled =
          typedArray.getBoolean(46, true);
      // Each gesture flag falls back to true when its attribute is missing, matching the code
      // defaults.
      options.zoomGesturesEnabled =
          typedArray.getBoolean(56, true);
      options.scrollGesturesEnabled =
          typedArray.getBoolean(47, true);
      options.doubleTapEnabled = typedArray.getBoolean(55, true);
      options.rotateGesturesEnabled =
          typedArray.getBoolean(57, true);
      options.tiltGesturesEnabled =
          typedArray.getBoolean(58, true);
      options.quickZoomGesturesEnabled =
          typedArray.getBoolean(54, true);

      //设置移动范围
      options.maxZoomPreference =
          typedArray.getFloat(17, 25.5f);
      // getFloat returns a float that widens exactly to double, so 25.5f becomes 25.5.
      options.minZoomPreference =
          typedArray.getFloat(18, 0.0f);
      options.maxPitchPreference =
          typedArray.getFloat(10, 60.0f);
      options.minPitchPreference =
          typedArray.getFloat(11, 0.0f);

      //指南针
      options.compassEnabled =
          typedArray.getBoolean(38, true);
      options.compassGravity =
          typedArray.getInt(41, Gravity.TOP | Gravity.END);
      // Four dimensions in pixels, each truncated by the int cast. Missing ones default to 4 dp
      // times density, e.g. density 1.5 gives 6 px and density 2.75 gives 11 px.
      options.compassMargins =
          new int[]{
              (int)
                  typedArray.getDimension(43, 4 * dens),
              (int)
                  typedArray.getDimension(45, 4 * dens),
              (int)
                  typedArray.getDimension(44, 4 * dens),
              (int)
                  typedArray.getDimension(42, 4 * dens)
          };
      options.logoEnabled =
          typedArray.getBoolean(40, true);
      // Falls back to a bundled drawable resource when the attribute supplies none; the null theme
      // resolves it without theme attributes.
      Drawable drawable = typedArray.getDrawable(39);
      if (drawable == null) {
        drawable =
            context.getResources().getDrawable(2131231229, null);
      }
      options.compassImage = drawable;

      options.attributionEnabled =
          typedArray.getBoolean(48, true);
      options.attributionGravity =
          typedArray.getInt(49, Gravity.BOTTOM | Gravity.START);
      // Same conversion as compassMargins: the default is 4 * density, truncated to int.
      options.attributionMargins =
          new int[]{
              (int)
                  typedArray.getDimension(51, 4 * dens),
              (int)
                  typedArray.getDimension(53, 4 * dens),
              (int)
                  typedArray.getDimension(52, 4 * dens),
              (int)
                  typedArray.getDimension(50, 4 * dens)
          };
      options.attributionTintColor =
          typedArray.getColor(37, -1);
      options.logoEnabledFlag =
          typedArray.getBoolean(31, true);
      options.logoGravity =
          typedArray.getInt(32, Gravity.BOTTOM | Gravity.START);
      // The first logo margin defaults to 92 dp instead of 4 dp, e.g. 92 * 1.5 = 138 px at density
      // 1.5, while the other three default to 4 * density.
      options.logoMargins =
          new int[]{
              (int) typedArray.getDimension(34, 92 * dens),
              (int)
                  typedArray.getDimension(36, 4 * dens),
              (int)
                  typedArray.getDimension(35, 4 * dens),
              (int)
                  typedArray.getDimension(33, 4 * dens)
          };
      options.textureMode =
          typedArray.getBoolean(29, false);
      options.renderTextureMode =
          typedArray.getBoolean(30, false);
      options.attributionEnabledOnLaunch =
          typedArray.getBoolean(20, true);
      options.attributionGravityFlag =
          typedArray.getInt(28, 4);
      options.compassFadeFacingNorth =
          typedArray.getBoolean(21, false);
      options.fontFamilyEnabled =
          typedArray.getBoolean(24, true);
      int fontResId =
          typedArray.getResourceId(25, 0);
      // A resource id of 0 means the attribute is absent or is not a reference. In that case the
      // single font name attribute is used, with sans-serif when that is null too. Either way
      // fontFamily stores what FontUtils.extractValidFont returns.
      if (fontResId != 0) {
        // 对于font的支持
        options.fontFamily =
            FontUtils.extractValidFont(context.getResources().getStringArray(fontResId));
      } else {
        String legacyFontName =
            typedArray.getString(26);
        options.fontFamily =
                FontUtils.extractValidFont(legacyFontName == null ? "sans-serif" : legacyFontName);
      }
      options.textSize =
          typedArray.getFloat(27, 0.0f);
      options.textColor =
          typedArray.getInt(23, -988703);
      options.enableAnimations =
          typedArray.getBoolean(19, true);
      options.enableGlobalStyles =
          typedArray.getBoolean(0, false);
      // getInteger results widen from int to long for the cache and session limits.
      options.maxCacheSize =
          typedArray.getInteger(2, 1024 * 1024);
      options.maxSessionCount =
          typedArray.getInteger(1, 5);
      options.refreshIntervalSeconds =
          typedArray.getInteger(3, 60);
      options.debugMode =
          typedArray.getBoolean(6, false);
      options.debugRendering =
          typedArray.getBoolean(22, false);

    } finally {
      // Returns the TypedArray to the framework, so it must not be read after this call.
      typedArray.recycle();
    }
    return options;
  }

  /**
   * Zero tells the framework that the parcel carries no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Returns false at the first differing field and requires the exact MapOptions class.
   * compassImage, cameraPosition and styleUrl are compared null-safely, while fontFamily and
   * localStoragePath are dereferenced on this object, so they must be non-null here.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if ((o == null) || (MapOptions.class != o.getClass())) {
      return false;
    }

    MapOptions that = (MapOptions) o;
    if (compassFadeEnabled != that.compassFadeEnabled) {
      return false;
    }
    if (compassEnabled != that.compassEnabled) {
      return false;
    }
    if (logoEnabled != that.logoEnabled) {
      return false;
    }
    if ((compassImage != null) ? !compassImage.equals(that.compassImage)
            : that.compassImage != null) {
      return false;
    }
    if (compassGravity != that.compassGravity) {
      return false;
    }
    if (attributionEnabled != that.attributionEnabled) {
      return false;
    }
    if (attributionGravity != that.attributionGravity) {
      return false;
    }
    if (attributionTintColor != that.attributionTintColor) {
      return false;
    }
    if (logoEnabledFlag != that.logoEnabledFlag) {
      return false;
    }
    if (logoGravity != that.logoGravity) {
      return false;
    }
    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
    if (Double.compare(that.minZoomPreference, minZoomPreference) != 0) {
      return false;
    }
    if (Double.compare(that.maxZoomPreference, maxZoomPreference) != 0) {
      return false;
    }
    if (Double.compare(that.minPitchPreference, minPitchPreference) != 0) {
      return false;
    }
    if (Double.compare(that.maxPitchPreference, maxPitchPreference) != 0) {
      return false;
    }
    if (doubleTapEnabled != that.doubleTapEnabled) {
      return false;
    }
    if (zoomGesturesEnabled != that.zoomGesturesEnabled) {
      return false;
    }
    if (scrollGesturesEnabled != that.scrollGesturesEnabled) {
      return false;
    }
    if (rotateGesturesEnabled != that.rotateGesturesEnabled) {
      return false;
    }
    if (tiltGesturesEnabled != that.tiltGesturesEnabled) {
      return false;
    }
    if (doubleTapGesturesEnabled != that.doubleTapGesturesEnabled) {
      return false;
    }
    if (quickZoomGesturesEnabled != that.quickZoomGesturesEnabled) {
      return false;
    }
    if ((cameraPosition != null) ? !cameraPosition.equals(that.cameraPosition)
            : that.cameraPosition != null) {
      return false;
    }
    // Arrays.equals compares contents and treats two null arrays as equal, e.g. {8, 8, 8, 8}
    // equals a separate {8, 8, 8, 8}.
    if (!Arrays.equals(compassMargins, that.compassMargins)) {
      return false;
    }
    if (!Arrays.equals(attributionMargins, that.attributionMargins)) {
      return false;
    }
    if (!Arrays.equals(logoMargins, that.logoMargins)) {
      return false;
    }
    if ((styleUrl != null) ? !styleUrl.equals(that.styleUrl) : that.styleUrl != null) {
      return false;
    }
    if (attributionEnabledOnLaunch != that.attributionEnabledOnLaunch) {
      return false;
    }
    if (attributionGravityFlag != that.attributionGravityFlag) {
      return false;
    }
    if (compassFadeFacingNorth != that.compassFadeFacingNorth) {
      return false;
    }
    if (fontFamilyEnabled != that.fontFamilyEnabled) {
      return false;
    }
    if (!fontFamily.equals(that.fontFamily)) {
      return false;
    }
    if (!Arrays.equals(fontNames, that.fontNames)) {
      return false;
    }
    if (textSize != that.textSize) {
      return false;
    }
    if (enableAnimations != that.enableAnimations) {
      return false;
    }
    if (enableGlobalStyles != that.enableGlobalStyles) {
      return false;
    }
    return localStoragePath.equals(that.localStoragePath);
  }

  /**
   * A 31-multiplier mix that starts from cameraPosition's hash. Each step multiplies the running
   * value and adds one field's hash, with booleans as 1 or 0; int overflow wraps silently.
   * Arrays.hashCode hashes by content and gives 0 for null.
   */
  @Override
  public int hashCode() {
    int result = (cameraPosition != null) ? cameraPosition.hashCode() : 0;
    result = 31 * result + (compassFadeEnabled ? 1 : 0);
    result = 31 * result + (compassEnabled ? 1 : 0);
    result = 31 * result + (logoEnabled ? 1 : 0);
    result = 31 * result + compassGravity;
    result = 31 * result + ((compassImage != null) ? compassImage.hashCode() : 0);
    result = 31 * result + Arrays.hashCode(compassMargins);
    result = 31 * result + (attributionEnabled ? 1 : 0);
    result = 31 * result + attributionGravity;
    result = 31 * result + Arrays.hashCode(attributionMargins);
    result = 31 * result + attributionTintColor;
    result = 31 * result + (logoEnabledFlag ? 1 : 0);
    result = 31 * result + logoGravity;
    result = 31 * result + Arrays.hashCode(logoMargins);
    long temp;
    // Each double folds its 64-bit pattern into 32 bits by XOR of the high and low halves, e.g.
    // 25.5 has bits 0x4039800000000000 and contributes 0x40398000, while 0.0 contributes 0.
    temp = Double.doubleToLongBits(minZoomPreference);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(maxZoomPreference);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(minPitchPreference);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(maxPitchPreference);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    result = 31 * result + (doubleTapEnabled ? 1 : 0);
    result = 31 * result + (zoomGesturesEnabled ? 1 : 0);
    result = 31 * result + (scrollGesturesEnabled ? 1 : 0);
    result = 31 * result + (rotateGesturesEnabled ? 1 : 0);
    result = 31 * result + (tiltGesturesEnabled ? 1 : 0);
    result = 31 * result + (doubleTapGesturesEnabled ? 1 : 0);
    result = 31 * result + (quickZoomGesturesEnabled ? 1 : 0);
    result = 31 * result + ((styleUrl != null) ? styleUrl.hashCode() : 0);
    result = 31 * result + (textureMode ? 1 : 0);
    result = 31 * result + (renderTextureMode ? 1 : 0);
    result = 31 * result + (attributionEnabledOnLaunch ? 1 : 0);
    result = 31 * result + attributionGravityFlag;
    result = 31 * result + (compassFadeFacingNorth ? 1 : 0);
    result = 31 * result + (fontFamilyEnabled ? 1 : 0);
    result = 31 * result + ((fontFamily != null) ? fontFamily.hashCode() : 0);
    result = 31 * result + (Arrays.hashCode(fontNames));
    // textSize is truncated, so 12.7f and 12.2f hash the same; the long limits below are cast to
    // int, keeping their low 32 bits.
    result = 31 * result + (int) textSize;
    result = 31 * result + (enableAnimations ? 1 : 0);
    result = 31 * result + (enableGlobalStyles ? 1 : 0);
    result = 31 * result + ((localStoragePath != null) ? localStoragePath.hashCode() : 0);
    result = 31 * result + (int) maxCacheSize;
    result = 31 * result + (int) maxSessionCount;
    result = 31 * result + refreshIntervalSeconds;
    result = 31 * result + (debugMode ? 1 : 0);
    result = 31 * result + (debugRendering ? 1 : 0);
    return result;
  }

  // Parcelable 实现 将数据保存至parcel中
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Parcel data is positional, so a reader must take the values in exactly this order and with
    // these types. Booleans go out as one byte, 1 for true and 0 for false; writeIntArray,
    // writeString and writeStringArray accept null values.
    dest.writeParcelable(this.cameraPosition, flags);
    dest.writeByte((byte) (compassFadeEnabled ? 1 : 0));
    dest.writeByte((byte) (compassEnabled ? 1 : 0));
    dest.writeInt(compassGravity);
    dest.writeIntArray(compassMargins);
    dest.writeByte((byte) (logoEnabled ? 1 : 0));

    // The compass image is written as a Bitmap, or as null when there is no image or its drawable
    // has no constant state to copy.
    Bitmap bitmap = null;
    if (compassImage != null) {
      // A BitmapDrawable already holds a bitmap, which is written as it is without redrawing.
      if (compassImage instanceof BitmapDrawable) {
        bitmap = ((BitmapDrawable) compassImage).getBitmap();
      } else {
        Drawable.ConstantState constantState = compassImage.getConstantState();
        if (constantState != null) {
          // A new drawable from the constant state is drawn instead of compassImage, so the bounds
          // set here leave the original untouched; mutate() detaches the copy's state from other
          // instances.
          Drawable drawable = constantState.newDrawable().mutate();
          // The bitmap takes the drawable's intrinsic size, e.g. a 48 x 48 drawable gives a 48 x
          // 48 ARGB_8888 bitmap of 48 * 48 * 4 = 9216 bytes.
          bitmap =
              Bitmap.createBitmap(
                  drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                  Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(bitmap);
          drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
          drawable.draw(canvas);
        } // Do nothing when constant state is null
      }
    }
    dest.writeParcelable(bitmap, flags);

    dest.writeByte((byte) (attributionEnabled ? 1 : 0));
    dest.writeInt(attributionGravity);
    dest.writeIntArray(attributionMargins);
    dest.writeByte((byte) (logoEnabledFlag ? 1 : 0));
    dest.writeInt(logoGravity);
    dest.writeIntArray(logoMargins);
    dest.writeInt(attributionTintColor);

    dest.writeDouble(minZoomPreference);
    dest.writeDouble(maxZoomPreference);
    dest.writeDouble(minPitchPreference);
    dest.writeDouble(maxPitchPreference);
    dest.writeByte((byte) (doubleTapEnabled ? 1 : 0));
    dest.writeByte((byte) (zoomGesturesEnabled ? 1 : 0));
    dest.writeByte((byte) (scrollGesturesEnabled ? 1 : 0));
    dest.writeByte((byte) (rotateGesturesEnabled ? 1 : 0));
    dest.writeByte((byte) (tiltGesturesEnabled ? 1 : 0));
    dest.writeByte((byte) (doubleTapGesturesEnabled ? 1 : 0));
    dest.writeByte((byte) (quickZoomGesturesEnabled ? 1 : 0));
    dest.writeString(styleUrl);
    dest.writeByte((byte) (textureMode ? 1 : 0));
    dest.writeByte((byte) (renderTextureMode ? 1 : 0));
    dest.writeByte((byte) (attributionEnabledOnLaunch ? 1 : 0));
    dest.writeInt(attributionGravityFlag);
    dest.writeByte((byte) (compassFadeFacingNorth ? 1 : 0));
    dest.writeByte((byte) (fontFamilyEnabled ? 1 : 0));
    // fromAttributes leaves fontNames null, and writeStringArray then stores a null marker in its
    // place.
    dest.writeString(fontFamily);
    dest.writeStringArray(fontNames);
    dest.writeFloat(textSize);
    dest.writeInt(textColor);
    dest.writeByte((byte) (enableAnimations ? 1 : 0));
    dest.writeByte((byte) (enableGlobalStyles ? 1 : 0));
    dest.writeString(localStoragePath);
    // The limits are written as longs, so the cache size keeps its full range here, unlike in
    // hashCode.
    dest.writeLong(maxCacheSize);
    dest.writeLong(maxSessionCount);
    dest.writeInt(refreshIntervalSeconds);
    dest.writeByte((byte) (debugMode ? 1 : 0));
    dest.writeByte((byte) (debugRendering ? 1 : 0));
  }

}
