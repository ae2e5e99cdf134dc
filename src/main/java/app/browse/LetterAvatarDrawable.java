/*
 * Draws a letter avatar: a rounded rectangle filling the bounds, with the uppercased first letter
 * centered on it. The fill color comes from the name's hash, so equal names always get the same
 * tile. Alpha and color filters apply only to the fill, so the letter stays opaque white.
 */
package app.browse;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import kotlin.text.StringsKt;

/** A rounded tile showing the name's first letter on a color picked from the name's hash. */
public final class LetterAvatarDrawable extends Drawable {

    /**
     * Eight ARGB fill colors, indexed by the name's hash.
     */
    public static final int[] PALETTE = {
            -12887077, -13656508, -1550068, -5357879, -15689555,
            -4053668, -10710003, -1673472
    };

    public final String letter;
    public final Paint fillPaint;
    public final Paint textPaint;
    public final Rect textBounds = new Rect();

    public LetterAvatarDrawable(String name) {
        String trimmed = StringsKt.trim(name).toString();
        // A blank or all-whitespace name shows "?".
        this.letter = trimmed.length() == 0 ? "?"
                : String.valueOf(Character.toUpperCase(trimmed.charAt(0)));
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Masking off the sign bit keeps the index non-negative even for Integer.MIN_VALUE, which
        // Math.abs would leave negative. The hash uses the untrimmed name, so " Abc" and "Abc" may
        // differ in color.
        this.fillPaint.setColor(PALETTE[(name.hashCode() & 0x7FFFFFFF) % PALETTE.length]);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(0xFFFFFFFF);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setFakeBoldText(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Corner radius scales with width, at 18%, so a 100 px tile gets 18 px corners.
        float radius = bounds.width() * 0.18f;
        canvas.drawRoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom, radius, radius, fillPaint);
        textPaint.setTextSize(bounds.height() * 0.5f);
        textPaint.getTextBounds(letter, 0, letter.length(), textBounds);
        // Centers the glyph box rather than the baseline. For bounds 0–100 and text bounds −36..0,
        // exactCenterY is −18, so the baseline lands at 68.
        float baseline = bounds.centerY() - textBounds.exactCenterY();
        canvas.drawText(letter, bounds.centerX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The rounded corners leave transparent pixels, so the drawable is never reported as
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
