/*
 * Stroke tool that reports both cutting and erasing. It uses a black fill, its own stroke colour
 * and a base width of 5, and newShape gives copy() a fresh CutShape to fill.
 */
package shape;

import android.graphics.Color;

/**
 * Knife: cuts the stroke's area out of the pumpkin, leaving a rim of flesh along the line.
 */
public class CutShape extends StrokeShape {

    public CutShape() {
        setColor(Color.BLACK);
        setStrokeColor(-23296);
        width = 5F;
    }

    @Override
    public boolean isCutting() {
        return true;
    }

    @Override
    public boolean isErasing() {
        return true;
    }

    @Override
    protected StrokeShape newShape() {
        return new CutShape();
    }
}
