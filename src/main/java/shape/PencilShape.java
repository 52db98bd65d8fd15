/*
 * Stroke tool that neither cuts nor erases, black, with base width 3. newShape supplies the
 * instance copy() fills with the current settings.
 */
package shape;

import android.graphics.Color;

/**
 * Pencil: draws colour over the whole picture.
 */
public class PencilShape extends StrokeShape {

    public PencilShape() {
        setColor(Color.BLACK);
        setStrokeColor(Color.BLACK);
        width = 3F;
    }

    @Override
    public boolean isCutting() {
        return false;
    }

    @Override
    public boolean isErasing() {
        return false;
    }

    @Override
    protected StrokeShape newShape() {
        return new PencilShape();
    }
}
