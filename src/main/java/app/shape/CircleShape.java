/*
 * Circle tool that adds a circle of the current radius, 25 by default, centred on each point
 * passed to lineTo. setPaint gives a 5-pixel round outline in the stroke color. setStrokePaint
 * gives a 3-pixel fill-and-stroke paint in the fill color, which the constructor sets to black.
 */
package app.shape;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;

import app.dialog.DrawingTool;

/**
 * Simple circle shape.
 */

public class CircleShape extends BaseShape {
    private int radius = 25;

    public CircleShape() {
        setColor(Color.BLACK);
        setStrokeColor(-23296);
    }

    @Override
    public boolean isCutting() {
        return true;
    }

    @Override
    public void lineTo(Path shape, float x, float y) {
        shape.addCircle(x, y, radius, Direction.CW);
    }

    @Override
    public void setPaint(Paint paint) {
        super.setPaint(paint);
        paint.setStyle(Style.STROKE);
        paint.setStrokeJoin(Join.ROUND);
        paint.setStrokeCap(Cap.ROUND);
        paint.setStrokeWidth(5F);
    }

    @Override
    public boolean isErasing() {
        return true;
    }

    @Override
    public DrawingTool copy() {
        CircleShape circle = new CircleShape();
        circle.setColor(fillColor);
        circle.setStrokeColor(strokeColor);
        // radius / 25 is the scale against a fresh 25-pixel circle: radius 37 gives factor 1.48,
        // which setStrokeWidth turns back into 37.
        circle.setStrokeWidth((float) radius / 25);
        return circle;
    }

    @Override
    public void setStrokeWidth(float factor) {
        // Scales the current radius and rounds to nearest, so repeated calls compound: 25 with
        // factor 1.5 gives 37.5 + 0.5, truncated to 38.
        radius = (int) ((radius * factor) + 0.5f);
    }

    @Override
    public void setStrokePaint(Paint paint) {
        super.setStrokePaint(paint);
        paint.setStyle(Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Join.ROUND);
        paint.setStrokeCap(Cap.ROUND);
        paint.setStrokeWidth(3F);
    }
}
