/*
 * Shows a themed dialog holding one color wheel view and reports the color the user confirms. The
 * constructor reads a pixel size from resources, shrinking it in landscape, and the wheel uses it
 * as the radius of its center disk. Dragging around the wheel picks a hue from the touch angle and
 * repaints the disk. Pressing the disk and releasing inside it calls a wrapper listener, which
 * calls the caller's listener and then dismisses the dialog.
 */
package colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import resources.DimenIds;
import resources.ThemeIds;
import resources.TitleIds;

public class ColorPickerDialog extends Dialog {

  private OnColorSelectedListener listener;
  private int initialColor;
  /**
   * Pixel size read in the constructor and handed to the wheel as its center-disk radius; every
   * other wheel size is derived from it.
   */
  protected int strokeWidth;

  public ColorPickerDialog(Context context,
                           OnColorSelectedListener listener,
                           int initialColor)
  {
    super(context, ThemeIds.themeId);

    Resources res = context.getResources();
    strokeWidth = res.getDimensionPixelSize(DimenIds.dialogSizeId);

    // Adjust for horizontal
    if (res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      // The cast truncates toward zero, so a size of 201 becomes 150.
      strokeWidth = (int)(strokeWidth * 0.75);
    }

    this.listener = listener;
    this.initialColor = initialColor;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The wheel calls this wrapper rather than the caller's listener, so every confirmed pick also
    // closes the dialog.
    OnColorSelectedListener l = new OnColorSelectedListener() {

      public void onColorSelected(int color) {
        listener.onColorSelected(color);
        dismiss();
      }

    };

    RelativeLayout layout = new RelativeLayout(getContext());
    layout.setGravity(Gravity.CENTER);
    layout.addView(new ColorWheelView(getContext(), l, initialColor, strokeWidth));
    setContentView(layout);

    setTitle(TitleIds.titleId);
  }

  public interface OnColorSelectedListener {
    void onColorSelected(int color);
  }

  private static class ColorWheelView extends View {
    /**
     * The shader and interpolateColor both space these colors evenly around the ring. The first
     * and last entries are equal, so the hue has no jump where the angle wraps from 1 back to 0.
     */
    private final int[] gradientColors = {
        0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00,
        0xFFFFFF00, 0xFFFF0000
    };
    /**
     * pressed is set only by a touch that starts inside the center disk; highlighted tracks
     * whether that finger is still inside it.
     */
    private boolean pressed, highlighted;
    private Paint ringPaint, colorPaint;
    private OnColorSelectedListener listener;

    protected int centerX, centerY, outerRadius, radius;

    ColorWheelView(Context context,
                   OnColorSelectedListener listener,
                   int initialColor,
                   int circleRadius)
    {
      super(context);
      this.listener = listener;
      Shader s = new SweepGradient(0, 0, gradientColors, null);

      // Derive the ring and view sizes from the given radius
      this.radius = circleRadius;
      // With a radius of 100, the ring reaches out to 300 and the center sits at 310, which leaves
      // a 10 pixel margin.
      this.outerRadius = radius * 3;
      this.centerX = outerRadius + 10;
      this.centerY = outerRadius + 10;

      ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      ringPaint.setShader(s);
      ringPaint.setStyle(Paint.Style.STROKE);
      ringPaint.setStrokeWidth(radius);

      colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      colorPaint.setColor(initialColor);
      colorPaint.setStrokeWidth(5);
    }

    private int lerp(int from, int to, float percent) {
      return from + Math.round(percent * (to - from));
    }

    private int interpolateColor(int[] colors, float unit) {
      if (unit <= 0) {
        return colors[0];
      }

      if (unit >= 1) {
        return colors[colors.length - 1];
      }

      // With seven colors and unit 0.25, p is 1.5, so i is 1 and the result lies halfway between
      // colors[1] and colors[2].
      float p = unit * (colors.length - 1);
      int i = (int)p;
      p -= i;

      // now p is just the fractional part [0...1) and i is the index
      int c0 = colors[i];
      int c1 = colors[i + 1];
      int a = lerp(Color.alpha(c0), Color.alpha(c1), p);
      int r = lerp(Color.red(c0), Color.red(c1), p);
      int g = lerp(Color.green(c0), Color.green(c1), p);
      int b = lerp(Color.blue(c0), Color.blue(c1), p);

      return Color.argb(a, r, g, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
      // Half the stroke is taken off so the ring's outer edge touches outerRadius: with radius 100
      // the ring is drawn at 250 and spans 200 to 300.
      float r = outerRadius - ringPaint.getStrokeWidth() * 0.5f;
      canvas.translate(centerX, centerY);
      canvas.drawOval(new RectF(-r, -r, r, r), ringPaint);
      canvas.drawCircle(0, 0, radius, colorPaint);

      if (pressed) {
        // setAlpha alters the paint's color, so the picked color is saved here and restored after
        // the halo is drawn.
        int color = colorPaint.getColor();
        colorPaint.setStyle(Paint.Style.STROKE);

        if (highlighted) {
          colorPaint.setAlpha(0xFF);
        } else {
          colorPaint.setAlpha(0x80);
        }
        canvas.drawCircle(0, 0, radius + colorPaint.getStrokeWidth(),
                          colorPaint);

        // The style goes back to fill so the next frame paints the center as a solid disk.
        colorPaint.setStyle(Paint.Style.FILL);
        colorPaint.setColor(color);
      }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The measure specs are ignored, so a radius of 100 always yields 620 by 620.
      setMeasuredDimension(centerX * 2, centerY * 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      float x = event.getX() - centerX;
      float y = event.getY() - centerY;
      boolean inCenter = java.lang.Math.sqrt(x * x + y * y) <= radius;

      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          pressed = inCenter;
          if (pressed) {
            highlighted = true;
            invalidate();
            break;
          }
          // a press outside the center picks a color like a move does
        case MotionEvent.ACTION_MOVE:
          if (pressed) {
            if (highlighted != inCenter) {
              highlighted = inCenter;
              invalidate();
            }
          } else {
            float angle = (float)java.lang.Math.atan2(y, x);
            // need to turn angle [-PI ... PI] into unit [0....1]
            float unit = angle / 6.283185f;
            if (unit < 0) {
              unit += 1;
            }
            colorPaint.setColor(interpolateColor(gradientColors, unit));
            invalidate();
          }
          break;
        case MotionEvent.ACTION_UP:
          if (pressed) {
            if (inCenter) {
              // A pick is confirmed only when a press that began in the center is also released
              // there.
              listener.onColorSelected(colorPaint.getColor());
            }
            pressed = false;
            invalidate();
          }
          break;
      }

      // Consuming every event keeps the rest of the gesture, its MOVE and UP events, coming to
      // this view.
      return true;
    }
  }
}
