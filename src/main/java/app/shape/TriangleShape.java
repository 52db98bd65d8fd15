/*
 * Triangle tool that adds a closed, point-up triangle around each point passed to lineTo, reaching
 * halfHeight above and below it and halfWidth to each side. setPaint outlines it at 5 pixels in
 * the stroke color with mitred corners. setStrokePaint fills it in the fill color, black from the
 * constructor.
 */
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
     * Half the side of an equilateral triangle of height 44, twice the default halfHeight of 22:
     * 44 / sqrt(3) is about 25.4.
     */
    private static final float halfSide = 44 / (float) Math.sqrt(3);

    public TriangleShape() {
        setColor(Color.BLACK);
        setStrokeColor(-23296);
        halfHeight = 22;
        halfWidth = halfSide;
    }

    @Override
    public boolean isCutting() {
        return true;
    }

    @Override
    public void lineTo(Path shape, float x, float y) {
        // Apex at (x, y - halfHeight), then bottom-left (x - halfWidth, y + halfHeight) and
        // bottom-right (x + halfWidth, y + halfHeight).
        shape.moveTo(x, y - halfHeight);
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
        TriangleShape triangle = new TriangleShape();
        triangle.setColor(fillColor);
        triangle.setStrokeColor(strokeColor);
        // The factor is measured against the default halfHeight of 22, so a halfHeight of 33 gives
        // 1.5 and the copy's halfHeight becomes 33.
        triangle.setStrokeWidth(halfHeight / 22F);
        return triangle;
    }

    @Override
    public void setStrokeWidth(float factor) {
        // Both halves round to whole pixels, so even factor 1 turns the default halfWidth of about
        // 25.4 into 25.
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
