package uk.co.torsavio.bcdriverknowledgetest.helper;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A horizontal bar of numSegments segments with gaps between them, filled from the left in
 * proportion to the level the ProgressBar sets (0 to 10000).
 */
public class ProgressDrawable extends Drawable {
    private static final int FILL_COLOR = 0xFF009688;
    private static final int EMPTY_COLOR = 0xFFE0E0E0;

    private final int numSegments;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * With numSegments at 0 the loop never runs and nothing is drawn.
     */
    public ProgressDrawable(int numSegments) {
        this.numSegments = numSegments;
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        // Returning true tells the Drawable its look changed with the level.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The gap is a quarter of the bar's height.
        float gap = b.height() / 4f;
        // For example, with width 100, height 8 and 3 segments, the gap is 2 and each segment is
        // (100 - 4) / 3 = 32 wide.
        float segmentWidth = (b.width() - gap * (numSegments - 1)) / numSegments;
        // For example, level 5000 with 3 segments gives 1.5: the first segment is full, the second
        // half full and the third empty.
        float filled = getLevel() / 10000f * numSegments;
        for (int i = 0; i < numSegments; i++) {
            float left = b.left + i * (segmentWidth + gap);
            paint.setColor(EMPTY_COLOR);
            canvas.drawRect(left, b.top, left + segmentWidth, b.bottom, paint);
            // Whole segments below the level are full; the one the level ends in is filled in part.
            float part = Math.min(1f, filled - i);
            if (part > 0) {
                paint.setColor(FILL_COLOR);
                canvas.drawRect(left, b.top, left + segmentWidth * part, b.bottom, paint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The result is translucent because the gaps stay transparent and the edges are
        // anti-aliased.
        return PixelFormat.TRANSLUCENT;
    }
}
