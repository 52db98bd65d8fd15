/*
 * Declares the contract for a drawing tool: fill and stroke colors and paints, stroke width,
 * building a given Path with moveTo, quadTo and lineTo, drawing a path, three mode queries, and
 * copy.
 */
package app.dialog;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public interface DrawingTool {
	
	void setColor(int color);
	
	void setPaint(Paint paint);
	        	
	void setStrokeColor(int color);
	
	void setStrokePaint(Paint paint);
	
	void setStrokeWidth(float strokeWidth);

	void moveTo(Path tiledPath, float centeredX, float centeredY);

	void quadTo(Path tiledPath, float centeredX, float centeredY);

	void lineTo(Path tiledPath, float centeredX, float centeredY);
	
	void drawPath(Canvas canvas, Path path, Paint paint);

	boolean isErasing();
	
	boolean isFilled();
	
	boolean isCutting();

	DrawingTool copy();
}
