/*
 * Stroke tool that erases but does not cut. It is black for both fill and stroke with a base width
 * of 10, and newShape supplies the blank instance that copy() fills.
 */
package shape;

import android.graphics.Color;

/**
 * Paintbrush: paints colour on the pumpkin, under its shadow and front layers.
 */
public class PaintbrushShape extends StrokeShape {

    public PaintbrushShape() {
        setColor(Color.BLACK);
        setStrokeColor(Color.BLACK);
        width = 10F;
    }

    @Override
    public boolean isCutting() {
        return false;
    }

    @Override
    public boolean isErasing() {
        return true;
    }

    @Override
    protected StrokeShape newShape() {
        return new PaintbrushShape();
    }
}
