/*
 * Shared base of the freehand tools. Touch down, move and release map onto the Path calls below,
 * and lastX and lastY carry the previous point between them. Both paints get a round-jointed
 * stroke style at the current width. copy() rebuilds a tool through the subclass's newShape,
 * keeping colours and width.
 */
package shape;

import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;

import app.dialog.DrawingTool;
import app.shape.BaseShape;

/**
 * Freehand tool: the stroke starts at the touch-down point, runs smoothly through each move point
 * and ends at the release point.
 */
public abstract class StrokeShape extends BaseShape {
    /**
     * Starts at the subclass constructor's value and changes only through setStrokeWidth or
     * copy(). It reaches a Paint only when setPaint or setStrokePaint is called.
     */
    protected float width;
    /**
     * Valid only after a touch down has set them. Before that, a move curves from (0, 0).
     */
    private float lastX, lastY;

    /**
     * A new tool of the same kind, which copy() gives this tool's colours and width.
     */
    protected abstract StrokeShape newShape();

    @Override
    public void lineTo(Path shape, float x, float y) {
        // Touch down starts the stroke here.
        shape.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    public void moveTo(Path shape, float x, float y) {
        // Curves through the previous point to the midpoint, so the line has no corners.
        shape.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
        // Example: from last (0, 0), a move to (10, 4) curves via (0, 0) to (5, 2), and (10, 4)
        // becomes the next control point.
        lastX = x;
        lastY = y;
    }

    @Override
    public void quadTo(Path shape, float x, float y) {
        // Release ends the stroke at this point.
        shape.lineTo(x, y);
    }

    @Override
    public void setPaint(Paint paint) {
        super.setPaint(paint);
        setLineStyle(paint);
    }

    @Override
    public void setStrokePaint(Paint paint) {
        super.setStrokePaint(paint);
        setLineStyle(paint);
    }

    private void setLineStyle(Paint paint) {
        paint.setStyle(Style.STROKE);
        paint.setStrokeJoin(Join.ROUND);
        paint.setStrokeCap(Cap.ROUND);
        paint.setStrokeWidth(width);
    }

    @Override
    public void setStrokeWidth(float factor) {
        // Scaling is cumulative: width 5 scaled by 0.8 and then 0.5 ends at 2.
        width *= factor;
    }

    @Override
    public DrawingTool copy() {
        StrokeShape shape = newShape();
        shape.setColor(fillColor);
        shape.setStrokeColor(strokeColor);
        shape.width = width;
        return shape;
    }
}
