package app.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.dialog.DrawingTool;

/**
 * Class with default implementation of DrawingTool.
 */
public abstract class BaseShape implements DrawingTool {
    /** The color applied by {@link #setPaint(Paint)}. */
    protected int strokeColor;
    /** The color applied by {@link #setStrokePaint(Paint)}. */
    protected int fillColor;

    /**
     * Stored in fillColor, which setStrokePaint applies.
     */
    public void setColor(int color) {
        this.fillColor = color;
    }

    public void setStrokeColor(int color) {
        // Stored in strokeColor, which setPaint applies.
        this.strokeColor = color;
    }

    public void setPaint(Paint paint) {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(strokeColor);
    }

    public boolean shouldDrawToBitmap() {
        return false;
    }

    public void setStrokePaint(Paint paint) {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(fillColor);
    }

    /**
     * Does nothing by default. Subclasses use the factor to scale their size.
     */
    public void setStrokeWidth(float factor) {}

    public void moveTo(Path shape, float x, float y) {}

    public void quadTo(Path shape, float x, float y) {}

    public void drawPath(Canvas canvas, Path shape, Paint paint) {}

    /**
     * False by default: the panel strokes the path itself unless drawPath fills it.
     */
    public boolean isFilled() {
        return false;
    }
}
