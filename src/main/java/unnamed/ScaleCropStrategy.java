/*
 * Scores how well a preview size matches a wanted output size, and computes where to draw the
 * preview inside that output. mode picks the rule: 0 scales with scaleCrop, 1 with scaleFit, and
 * any other value compares the raw sizes. In every mode, a preview with a non-positive side scores
 * 0.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Log;

public final class ScaleCropStrategy extends ScaleStrategy {
  public final byte mode;
  public ScaleCropStrategy(byte mode) { this.mode = mode; }

  @Override
  public final float scoreFit(Dimensions preview, Dimensions want) {
    float score = 0.0f;

    switch (mode) {
      case 0:
        if(preview.width<=0 || preview.height<=0) { break; } // 除零处理

        Dimensions scaledImgSize = preview.scaleCrop(want);
        // 综合考虑放大率与缩小率的均衡性
        float zoomRate = 1f * scaledImgSize.width      / preview.width;
        if (zoomRate > 1f) zoomRate = (float) Math.pow(1f / zoomRate, 1.1); // 放大时的惩罚
        float xSpare = 1f * scaledImgSize.width      / want.width;
        float ySpare = 1f * scaledImgSize.height / want.height;
        // 综合考虑xy余量的均衡性
        float overSpare = xSpare + ySpare;
        // If the scaled size equals want at zoom 1, both spares are 1 and the score is 1 / 4.
        score = 1f / overSpare / overSpare * zoomRate;
        break;

      case 1:
        if(preview.width<=0 || preview.height<=0) { break; } // 除零处理

        scaledImgSize = preview.scaleFit(want);
        // 综合考虑放大率与缩小率的均衡性
        zoomRate = 1f * scaledImgSize.width      / preview.width;
        if (zoomRate > 1f) zoomRate = (float) Math.pow(1f / zoomRate, 1.1); // 放大时的惩罚
        xSpare = 1f * want.width / scaledImgSize.width;
        ySpare = 1f * want.height  / scaledImgSize.height;
        // 综合考虑xy余量的均衡性
        overSpare = xSpare * ySpare;
        // Equal sizes score zoomRate itself. A scaled width half of want's (spares 2 and 1)
        // divides the score by 8.
        score = 1f / overSpare / overSpare / overSpare * zoomRate;
        break;

      default:
        { int w = preview.width, h = preview.height;
          if(w <= 0 || h <= 0) { break; } // 除零处理
          int w1 = want.width, h1 = want.height;
          // 综合考虑放大率与缩小率的均衡性
          float a = w * 1f / w1, b = h * 1f / (float) h1;
          // Each side ratio is folded to at least 1, so 1920x1080 against 1280x720 gives 1 / (1.5
          // * 1.5), about 0.44.
          zoomRate = 1f / (a < 1f ? 1f / a : a) / (b < 1f ? 1f / b : b);
          // 宽高比不一致时的惩罚
          float aspect = w * 1f / (float) h / (w1 * 1f / (float) h1);
          if (aspect < 1f) aspect = 1f / aspect;
          // For 640x480 against 1280x720: zoom is 1 / (2 * 1.5) = 0.33, aspect folds to 1.33 and
          // cubes to 2.37, so the score is about 0.14.
          score = 1f / aspect / aspect / aspect * zoomRate; }
    }
    return score;
  }

  @Override
  public final Rect cropRect(final Dimensions preview, Dimensions want) {
    switch (mode) {
      case 0:
        { Dimensions resizedSize = preview.scaleCrop(want);
          Log.i("q50", "Preview: " + preview + "; Scaled: " + resizedSize + "; Want: " + want);
          // Integer halves center the image, and an odd difference of 3 gives 1. Scaled 1600x900
          // in 1280x720 yields Rect(-160, -90, 1440, 810).
          int dx = (resizedSize.width - want.width) / 2;
          int dy = (resizedSize.height - want.height) / 2;
          return new Rect(-dx, -dy, resizedSize.width - dx, resizedSize.height - dy); }

      case 1:
        { Dimensions resizedSize = preview.scaleFit(want);
          Log.i("q50", "Preview: " + preview + "; Scaled: " + resizedSize + "; Want: " + want);
          // When the fitted image is smaller than want, dx is negative and becomes a left margin:
          // 960x720 in 1280x720 yields Rect(160, 0, 1120, 720).
          int dx = (resizedSize.width - want.width) / 2;
          int dy = (resizedSize.height - want.height ) / 2;
          return new Rect(-dx, -dy, resizedSize.width - dx, resizedSize.height - dy); }

      default:
        return new Rect(0, 0, want.width, want.height);
    }
  }
}
