/*
 * Stroke tool that erases without cutting, with fill and stroke in the same colour and base width
 * 15. newShape supplies the instance copy() fills with the current colours and width.
 */
package shape;

/**
 * Scraper: scrapes the skin off along the stroke, inside the pumpkin, without cutting through.
 */
public class ScraperShape extends StrokeShape {

    public ScraperShape() {
        // Light flesh colour, 0xFFFFCC80.
        setColor(-13184);
        setStrokeColor(-13184);
        width = 15F;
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
        return new ScraperShape();
    }
}
