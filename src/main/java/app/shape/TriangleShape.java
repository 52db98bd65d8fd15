package app.shape;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;

import app.dialog.DrawingTool;

/**
 * Simple triangle shape.
 */

public class TriangleShape extends BaseShape {
    private float halfHeight;
    private float halfWidth;
    /**
     * Half the side of an equilateral triangle of height 44: 88/√3 / 2 ≈ 25.4.
     */
    private static final float sideLength = 44 / (float) Math.sqrt(3);

    public TriangleShape() {
        setColor(Color.BLACK);
        setAlpha(-23296);
        halfHeight = 22;
        halfWidth = sideLength;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void lineTo(Path shape, float f1, float f2) {
        // Apex above the point, then the lower-left corner, then the lower-right corner, then
        // close. The triangle is centered on the point.
        shape.moveTo(f1, f2 - halfHeight);
        shape.rLineTo(-halfWidth, (halfHeight * 2));
        shape.rLineTo((halfWidth * 2), 0);
        shape.close();
    }

    @Override
    public void setPaint(Paint paint) {
        super.setPaint(paint);
        paint.setStyle(Style.STROKE);
        paint.setStrokeJoin(Join.MITER);
        paint.setStrokeCap(Cap.SQUARE);
        paint.setStrokeWidth(5F);
    }

    @Override
    public boolean isErasing() {
        return true;
    }

    @Override
    public DrawingTool copy() {
        TriangleShape circle = new TriangleShape();
        circle.setColor(fillColor);
        circle.setAlpha(strokeColor);
        // The copy starts at halfHeight 22, so this factor restores the height. halfWidth is
        // rescaled from 25.4 and rounded again.
        circle.setStrokeWidth((halfHeight / 22F));
        return circle;
    }

    @Override
    public void setStrokeWidth(float factor) {
        // Both values are rounded to ints. Even a factor of 1 changes halfWidth from 25.4 to 25.
        halfHeight = (int) ((halfHeight * factor) + 0.5f);
        halfWidth = (int) ((halfWidth * factor) + 0.5f);
    }

    @Override
    public void setStrokePaint(Paint paint) {
        super.setStrokePaint(paint);
        paint.setStyle(Style.FILL);
        paint.setStrokeJoin(Join.MITER);
        paint.setStrokeCap(Cap.SQUARE);
        paint.setStrokeWidth(3F);
    }
}
