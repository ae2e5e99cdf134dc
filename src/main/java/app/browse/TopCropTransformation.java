package app.browse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import kotlin.text.Charsets;

import java.security.MessageDigest;

// Scales the source to fill the target size and anchors the crop to the top edge,
// centring it horizontally.
public final class TopCropTransformation extends BitmapTransformation {

  /**
   * Every instance is equal under equals, so the digest must depend only on ID_BYTES; per-instance
   * state fed in here would disagree with equals and hashCode.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }

  @Override
  public Bitmap transform(
      BitmapPool pool,
      Bitmap toTransform,
      int outWidth,
      int outHeight) {
    // An empty source or target would divide by zero in the scale below, so the source is returned
    // as is and no pooled bitmap is taken.
    if (toTransform.getWidth() <= 0 || toTransform.getHeight() <= 0
        || outWidth <= 0 || outHeight <= 0) {
      return toTransform;
    }
    // Scale to fill, then offset so only the overflow is cropped.
    float scale = Math.max(
        (float) outWidth / toTransform.getWidth(),
        (float) outHeight / toTransform.getHeight());
    // Source 200x100 into 100x100: scale = max(0.5, 1) = 1 and dx = (100 - 200) / 2 = -50,
    // trimming 50 px from each side.
    float dx = (outWidth - toTransform.getWidth() * scale) / 2f;
    float dy = 0f; // anchor to top instead of centre

    // getConfig may return null; ARGB_8888 is used then.
    Bitmap.Config cfg = toTransform.getConfig() != null
        ? toTransform.getConfig()
        : Bitmap.Config.ARGB_8888;
    Bitmap result = pool.get(outWidth, outHeight, cfg);
    Matrix m = new Matrix();
    m.setScale(scale, scale);
    m.postTranslate(dx, dy);
    Canvas canvas = new Canvas(result);
    canvas.drawBitmap(toTransform, m, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
    return result;
  }

  @Override
  public boolean equals(Object other) { return other instanceof TopCropTransformation; }

  @Override
  public int hashCode() { return 1579906015; }

  /**
   * Changing this string changes the digest, so keep it in step with equals and hashCode.
   */
  public static final byte[] ID_BYTES =
      "com.renlavex.tv.ui.browse.TopCrop.v1".getBytes(Charsets.UTF_8);
}
