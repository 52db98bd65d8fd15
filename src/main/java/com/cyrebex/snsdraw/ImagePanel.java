/*
 * A SurfaceView that composes up to five stacked image layers with the user's strokes and keeps
 * undo, redo and saved-state history. Resource ids arrive through setResources, and loadBitmaps
 * decodes the layers to fit the view's shorter side once the surface exists. Touch events build a
 * current Path through the selected DrawingTool; on release the path is stored in strokes together
 * with a copy of the tool. undo and redo move those pairs between strokes and redoStrokes. onDraw,
 * which saveToFile also uses to render into a bitmap, paints the layers and strokes in a fixed
 * order. saveState and restoreState carry the lists and canvas size across recreation.
 */
package com.cyrebex.snsdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.resources.FileUtils;

import app.dialog.DrawingTool;
import app.dialog.NameResolver;
import app.dialog.RenderThread;
import shape.CutShape;

public class ImagePanel extends SurfaceView implements SurfaceHolder.Callback, NameResolver {
    private RenderThread renderThread;
    /**
     * Set whenever strokes or layers change and cleared when onDraw starts; isDirty also reports
     * true while a stroke is in progress.
     */
    private boolean dirty;
    /**
     * Fit scale of the main image; it stays 0 until loadBitmaps runs, and surfaceCreated uses that
     * to load only once.
     */
    private float scaleFactor;
    private Bitmap backBitmap;
    private int backResId;
    private Bitmap shadowBitmap;
    private int shadowResId;
    private Bitmap mainBitmap;
    private int mainResId;
    private Bitmap frontBitmap;
    private int frontResId;
    private Bitmap maskBitmap;
    private int maskResId;
    /**
     * Canvas side from a restored state, waiting for the next onDraw to rescale the strokes from
     * it; 0 means no rescale is pending.
     */
    private int savedSize;
    /**
     * Each entry is a Pair of a Path and the DrawingTool copy that drew it, oldest first.
     * Iteration is wrapped in blocks synchronized on the list itself, as synchronizedList
     * requires.
     */
    private List strokes = Collections.synchronizedList(new ArrayList());
    /**
     * Undone strokes, with the most recently undone at the end, so redo restores them in reverse
     * order of undo.
     */
    private List redoStrokes = Collections.synchronizedList(new ArrayList());
    /**
     * Copy of strokes at the last successful save, compared by hasUnsavedChanges.
     */
    private final List savedStrokes = new ArrayList();
    /**
     * Guards currentPath between the touch handler and clearAll.
     */
    private final Object strokeLock = new Object();

    private DrawingTool brush;
    /**
     * Static, so it is shared by all panels; new panels and clearAll fall back to it.
     */
    private static DrawingTool defaultBrush = new CutShape();

    /**
     * One Paint for every stroke; each tool configures it before its path is drawn.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path currentPath;

    public static class PanelState {
        public List strokes;
        public List redoStrokes;
        public DrawingTool brush;
        /**
         * Shorter view side at save time, used to rescale paths after a restore.
         */
        public int size;
    }

    public ImagePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        brush = defaultBrush;
        setFocusable(true);

        try {
            // The catch keeps construction going where setZOrderOnTop is not present.
            setZOrderOnTop(true);
        } catch (NoSuchMethodError err) {
            // fail silently
        }

        // Listen for underlying surface events
        getHolder().addCallback(this);

        FileUtils.logInfo(context.toString(), "Finished panel construction", false);
        savedSize = 0;
        // 1 by 1 placeholders so that every layer is non-null before the real decoding.
        createPlaceholderBitmaps();
    }

    private void createPlaceholderBitmaps() {
        backBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        shadowBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        mainBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        frontBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        maskBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    // load bitmaps
    private void loadBitmaps() {
        long start = SystemClock.elapsedRealtime();
        // Every layer is recycled and nulled first, so any layer whose id is 0 is left null and
        // onDraw skips it.
        recycleBitmaps();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        boolean scaleDown = false;

        // main image must exist
        if (mainResId == 0) {
            Log.e(ImagePanel.this.toString(), "Main image does not exist, cannot create panel");
        }

        // Fits the main image into a square of the view's shorter side. E.g. a 1000 by 500 image
        // in a 480 by 800 view gives scale 0.48 and 480 by 240 layers; because 0.48 is below 0.5,
        // scaleDown is set.
        BitmapLoader.ScaleInfo info = BitmapLoader.fitToSize(getResources(), mainResId, Math.min(viewWidth, viewHeight), Math.min(viewWidth, viewHeight));
        scaleFactor = info.scale;
        int scaledWidth = (int)(info.width * scaleFactor), scaledHeight = (int)(info.height * scaleFactor);

        if (scaleFactor < 0.5)
            scaleDown = true;

        // only decode the layers that were given
        if (mainResId != 0)
            mainBitmap = BitmapLoader.decodeResourceScaled(getResources(), mainResId, scaledWidth, scaledHeight, scaleDown);
        // Each remaining layer is fitted into the same scaled box as the main image, and onDraw
        // draws them all at one shared offset.
        if (shadowResId != 0)
            shadowBitmap = BitmapLoader.decodeResourceScaled(getResources(), shadowResId, scaledWidth, scaledHeight, scaleDown);
        if (backResId != 0)
            backBitmap = BitmapLoader.decodeResourceScaled(getResources(), backResId, scaledWidth, scaledHeight, scaleDown);
        if (frontResId != 0)
            frontBitmap = BitmapLoader.decodeResourceScaled(getResources(), frontResId, scaledWidth, scaledHeight, scaleDown);
        if (maskResId != 0)
            maskBitmap = BitmapLoader.decodeResourceScaled(getResources(), maskResId, scaledWidth, scaledHeight, scaleDown);

        dirty = true;
    }

    public static void setDefaultBrush(DrawingTool tool) {
        if (tool != null)
            defaultBrush = tool;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Union of the stroke paths whose tool isCutting(). Null paths are skipped. onDraw subtracts
     * this from the main layer's clip.
     */
    private Path getCuttingPath() {
        Path cutPath = new Path();
        synchronized(strokes) {
            for (Iterator iter = strokes.iterator(); iter.hasNext();) {
                Pair stroke = (Pair)iter.next();
                DrawingTool brush = (DrawingTool)stroke.second;
                Path strokePath = (Path)stroke.first;
                if (brush.isCutting() && strokePath != null)
                    cutPath.addPath(strokePath);
            }
        }

        return cutPath;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mainBitmap != null) {
            // Cleared at the start, so a change made while drawing leaves it set for the next
            // pass.
            dirty = false;

            int bitmapWidth = mainBitmap.getWidth(), bitmapHeight = mainBitmap.getHeight();
            int viewWidth = getWidth(), viewHeight = getHeight();

            FileUtils.logInfo(this.toString(), "Using image with dimensions " + bitmapWidth + " x " + bitmapHeight, false);

            // There may be extra space if the aspect ratio doesn't match, so
            // this is the offset we want for centering the image
            int specifiedSize = Math.min(viewWidth, viewHeight);
            int xOffset = (specifiedSize - bitmapWidth) / 2;
            int yOffset = (specifiedSize - bitmapHeight) / 2;

            // Scale all path data if dimensions are changing
            if (savedSize != 0) {
                // Runs once, on the first draw after restoreState; e.g. going from 480 to 800
                // scales all paths and widths by 1.667.
                rescaleStrokes(savedSize, specifiedSize);
                savedSize = 0;
            }
            Path path = getCuttingPath();

            if (backBitmap != null)
                canvas.drawBitmap(backBitmap, xOffset, yOffset, null);

            // Draw the main image by clipping out the clip path
            canvas.save();
            // Both clips stay in force until restore: the image rectangle minus the union of every
            // cut path.
            canvas.clipRect(xOffset, yOffset, bitmapWidth + xOffset, bitmapHeight + yOffset);
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            if (mainBitmap != null)
                canvas.drawBitmap(mainBitmap, xOffset, yOffset, null);

            // Paint for applying the mask bitmap
            Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setColor(Color.BLACK);
            // DST_IN keeps already drawn pixels only where the mask has alpha, so everything drawn
            // inside this clip takes the mask's outline.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            // Handle drawing and masking for all erasing strokes
            drawStrokes(canvas, currentPath, true); // erasing strokes
            // The mask comes after the erasing strokes, so it trims their marks as well as the
            // main layer.
            if (maskBitmap != null)
                canvas.drawBitmap(maskBitmap, xOffset, yOffset, maskPaint);
            // Restoring lifts the clip, so shadow, front and the non-erasing strokes also cover
            // the cut areas.
            canvas.restore();

            if (shadowBitmap != null)
                canvas.drawBitmap(shadowBitmap, xOffset, yOffset, null);
            if (frontBitmap != null)
                canvas.drawBitmap(frontBitmap, xOffset, yOffset, null);

            // Handle drawing non-erasing strokes
            drawStrokes(canvas, currentPath, false);
        }
    }

    /**
     * Draws the stored strokes whose tool's isErasing matches eraseOnly, in stroke order, then
     * draws the in-progress path if the current brush is on the same side. Filled tools draw their
     * own path; the rest are stroked with the shared paint.
     */
    private void drawStrokes(Canvas canvas, Path currentPath, boolean eraseOnly) {
        synchronized (strokes) {
            for (Iterator iter = strokes.iterator(); iter.hasNext();) {
                Pair stroke = (Pair)iter.next();
                if (eraseOnly == ((DrawingTool)stroke.second).isErasing()) {
                    ((DrawingTool)stroke.second).setPaint(paint);
                    if (stroke.first != null) {
                        if (((DrawingTool)stroke.second).isFilled())
                            ((DrawingTool)stroke.second).drawPath(canvas, (Path)stroke.first, paint);
                        else
                            canvas.drawPath((Path)stroke.first, paint);
                    }
                }
            }
        }

        // The live path is prepared with setStrokePaint, whereas stored strokes use setPaint.
        if (currentPath != null && brush != null && eraseOnly == brush.isErasing()) {
            // Draw current brush stroke
            brush.setStrokePaint(paint);
            if (brush.isFilled())
                brush.drawPath(canvas, currentPath, paint);
            else
                canvas.drawPath(currentPath, paint);
        }
    }

    /**
     * Multiplies every stored and redo path by newSize/oldSize, and passes that factor as stroke
     * width to the current brush and to each stroke's tool; equal sizes change nothing.
     */
    private void rescaleStrokes(int oldSize, int newSize) {
        if (oldSize != newSize) {
            float scaleFactor = newSize / (float)oldSize;
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.postScale(scaleFactor, scaleFactor);
            brush.setStrokeWidth(scaleFactor);
            synchronized (strokes) {
                for (Iterator iter = strokes.iterator(); iter.hasNext();) {
                    Pair stroke = (Pair)iter.next();
                    ((Path)stroke.first).transform(scaleMatrix);
                    ((DrawingTool)stroke.second).setStrokeWidth(scaleFactor);
                }
            }
            synchronized (redoStrokes) {
                for (Iterator iter = redoStrokes.iterator(); iter.hasNext();) {
                    Pair stroke = (Pair)iter.next();
                    ((Path)stroke.first).transform(scaleMatrix);
                    ((DrawingTool)stroke.second).setStrokeWidth(scaleFactor);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same lock as clearAll, so a reset cannot null currentPath partway through an event.
        synchronized(strokeLock) {
            // The path is created lazily on the first event of a gesture.
            if (currentPath == null)
                currentPath = new Path();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                brush.lineTo(currentPath, event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                brush.moveTo(currentPath, event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                brush.quadTo(currentPath, event.getX(), event.getY());
                // The stored stroke gets its own tool instance rather than the panel's current
                // one, which later setBrush calls replace.
                addStroke(currentPath, brush.copy());
                currentPath = null;
            }
        }

        // Returning true claims the gesture, so move and up events keep arriving after down.
        return (true);
    }

    /**
     * Each reference is nulled after recycling, so later null checks skip it.
     */
    public void recycleBitmaps() {
        if (backBitmap != null) {
            backBitmap.recycle();
            backBitmap = null;
        }

        if (shadowBitmap != null) {
            shadowBitmap.recycle();
            shadowBitmap = null;
        }

        if (mainBitmap != null) {
            mainBitmap.recycle();
            mainBitmap = null;
        }

        if (frontBitmap != null) {
            frontBitmap.recycle();
            frontBitmap = null;
        }

        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Nothing to be done here
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A surface created while an old thread is alive gets a fresh thread after the old one is
        // joined.
        if (renderThread != null)
            stopRenderThread();
        holder.setFormat(PixelFormat.RGBA_8888);
        dirty = true;
        renderThread = new RenderThread(getHolder(), this);
        // scaleFactor 0 means nothing has been loaded yet; by this point the view has the size
        // that loadBitmaps needs.
        if (scaleFactor == 0.0f)
            loadBitmaps();
        renderThread.setRunning(true);
        renderThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (renderThread != null)
            stopRenderThread();
    }

    public void destroy() {
        recycleBitmaps();
    }

    protected void stopRenderThread() {
        dirty = false;
        boolean retry = true;
        if (renderThread != null) {
            renderThread.setRunning(false);
            // join is retried after every interrupt, so this returns only once the thread has
            // ended.
            while (retry) {
                try {
                    renderThread.join();
                    retry = false;
                } catch (InterruptedException e) {
                    // keep trying until it succeeds
                }
            }
        }
    }

    public boolean isDirty() {
        return dirty || currentPath != null;
    }

    public void addStroke(Path path, DrawingTool brush) {
        // A new stroke drops the redo history.
        redoStrokes.clear();
        synchronized (strokes) {
            strokes.add(new Pair(path, brush));
        }
        dirty = true;
    }

    public void undo() {
        int numStrokes = strokes.size();
        if (numStrokes > 0) {
            // Moves the newest stroke to the end of redoStrokes; an empty list only marks the
            // panel dirty.
            Pair toUndo = (Pair)strokes.get(numStrokes - 1);
            strokes.remove(numStrokes - 1);
            redoStrokes.add(toUndo);
        }
        dirty = true;
        invalidate();
    }

    public void redo() {
        int numStrokes = redoStrokes.toArray().length;
        if (numStrokes > 0) {
            // Takes the most recently undone stroke back onto the end of strokes.
            Pair toRedo = (Pair)redoStrokes.get(numStrokes - 1);
            redoStrokes.remove(numStrokes - 1);
            strokes.add(toRedo);
        }
        dirty = true;
    }

    public void clearAll() {
        strokes.clear();
        redoStrokes.clear();
        brush = defaultBrush;
        synchronized(strokeLock) {
            currentPath = null;
        }
        dirty = true;
    }

    public void setResources(int backResId, int shadowResId, int mainResId, int frontResId, int maskResId) {
        this.backResId = backResId;
        this.shadowResId = shadowResId;
        this.mainResId = mainResId;
        this.frontResId = frontResId;
        this.maskResId = maskResId;
        // Before the surface exists the view has no size yet, so surfaceCreated does the load
        // instead. The render thread draws holding the holder, so the layers are swapped under it.
        if (renderThread != null)
            synchronized (getHolder()) {
                loadBitmaps();
            }
    }

    public DrawingTool getBrush() {
        return brush;
    }

    public void setBrush(DrawingTool brush) {
        // Null is refused with a warning, and the current brush is kept.
        if (brush == null) {
            Log.w(ImagePanel.this.toString(), "Null brush; no changes made");
        } else
            this.brush = brush;
    }

    public void restoreState(PanelState state) {
        brush = state.brush;
        // Adopts the saved lists themselves; savedSize makes the next onDraw rescale them to the
        // new view size.
        strokes = state.strokes;
        redoStrokes = state.redoStrokes;
        savedSize = state.size;
        dirty = true;
    }

    public PanelState saveState() {
        PanelState state = new PanelState();
        state.brush = brush;
        state.strokes = strokes;
        state.redoStrokes = redoStrokes;
        // Shorter side of the view; e.g. 480 by 800 stores 480.
        state.size = Math.min(getWidth(), getHeight());
        // Check for when the state is saved before the canvas is actually drawn
        // and passed to onDraw()
        if (state.size == 0)
            state.size = savedSize;
        return state;
    }

    @Override
    public String saveToFile(Context context, String name) {
        String newName = null;
        try {
            int width = Math.min(getWidth(), getHeight());
            // A square output with the view's shorter side, rendered by the same onDraw used on
            // screen.
            Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            onDraw(canvas);

            // Paint for applying the mask bitmap
            Paint maskedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskedPaint.setColor(Color.BLACK);
            maskedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // The mask is applied once more over the whole composite, centered in the square, so
            // shadow, front and non-erasing strokes are trimmed too.
            if (maskBitmap != null)
                canvas.drawBitmap(maskBitmap, (width - maskBitmap.getWidth()) / 2,
                        (width - maskBitmap.getHeight()) / 2, maskedPaint);

            // save the image
            FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
            try {
                // PNG is lossless, so the quality argument of 90 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
            } finally {
                fos.close();
                bitmap.recycle();
            }
            newName = name;
            // Snapshot taken only once the picture is written. hasUnsavedChanges compares
            // against it.
            savedStrokes.clear();
            savedStrokes.addAll(strokes);
        } catch (Exception ex) {
            FileUtils.logError(context, ex);
        }

        // The name on success; null if drawing, writing or closing threw, in which case the saved
        // snapshot is left as it was.
        return newName;
    }

    public boolean hasUnsavedChanges() {
        Log.d("imagepanel", "pathstack has " + strokes.size() + " save has " + savedStrokes.size());
        // An empty canvas never counts as unsaved. Otherwise any difference in length or in the
        // Pair entries from the snapshot does; e.g. three strokes saved and then one undone gives
        // 2 versus 3, which is true.
        return !strokes.isEmpty() && !strokes.equals(savedStrokes);
    }
}
