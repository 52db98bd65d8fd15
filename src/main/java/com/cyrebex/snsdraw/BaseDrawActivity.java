/*
 * Base screen for a drawing editor: it owns one ImagePanel and turns button clicks into calls on
 * that panel. onCreate inflates the layout, finds the panel and gives it five layer resource ids,
 * taken from the launching intent or from the subclass. After a configuration change it also hands
 * back the PanelState that onRetainNonConfigurationInstance returned. Click handlers check that
 * the panel exists, then undo, redo, clear, save, share or switch tools. Leaving with unsaved
 * strokes goes through a save, discard or cancel dialog. Subclasses supply help, saving, sharing
 * and the default resource ids.
 */
package com.cyrebex.snsdraw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import app.resources.DialogStrings;
import app.resources.FileUtils;
import app.resources.StringIds;

import app.dialog.DrawingTool;
import app.dialog.LayoutIds;
import app.dialog.MenuIds;
import app.dialog.TitleIds;
import app.dialog.ViewIds;

import app.shape.CircleShape;
import shape.CutShape;
import shape.PaintbrushShape;
import shape.PencilShape;
import shape.ScraperShape;
import app.shape.TriangleShape;

public abstract class BaseDrawActivity extends Activity {
    /**
     * Found in onCreate from the layout; most click handlers check it for null before use.
     */
    protected ImagePanel panel;
    /**
     * Set once sizeBrushes has scaled the circle and triangle tools, so later clicks on those
     * tools skip the sizing.
     */
    protected boolean panelSized;
    /**
     * One tool instance per kind, kept for the activity's lifetime; circle and triangle are copied
     * on selection, while the others are handed to the panel as they are.
     */
    protected DrawingTool cutBrush = new CutShape();
    protected DrawingTool pencilBrush = new PencilShape();
    protected DrawingTool scraperBrush = new ScraperShape();
    protected DrawingTool paintbrushBrush = new PaintbrushShape();
    protected DrawingTool circleBrush = new CircleShape();
    protected DrawingTool triangleBrush = new TriangleShape();

    public abstract void showHelp();

    /**
     * Used when the intent carries no id array; it is read as back, shadow, main, front and mask,
     * so it needs at least five entries.
     */
    protected abstract int[] getResourceIds();
    public abstract void saveImage();
    public abstract void shareImage();

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        Window window = getWindow();
        if (window != null) {
            // Asks for a 32-bit RGBA window format, matching the RGBA_8888 format the panel sets
            // on its own surface.
            window.setFormat(PixelFormat.RGBA_8888);
        }
    }

    public void onClickHelp(View sourceView) {
        showHelp();
    }
    public void onClickRedo(View sourceView) {
        if (panel != null)
            panel.redo();
    }

    public void onClickReset(View sourceView) {
        // Confirmation dialog before wiping the drawing; only the positive button acts, and cancel
        // leaves everything as it is.
        FileUtils.showSimpleDialog(this, new FileUtils.DialogSpec() {
            @Override
            public int getIcon() {
                return StringIds.deleteIconId;
            }

            @Override
            public String getTitle() {
                return getString(DialogStrings.resetTitle);
            }

            @Override
            public String getPositiveText() {
                return getString(DialogStrings.resetLabel);
            }

            @Override
            public String getMessage() {
                return null;
            }

            @Override
            public void onPositiveClick() {
                // clearAll empties both undo and redo history, drops any half-drawn path and
                // resets the panel's brush to the shared default.
                if (panel != null)
                    panel.clearAll();
            }

            @Override
            public void onNegativeClick() {
                // do nothing
            }

            @Override
            public String getNegativeText() {
                return getString(android.R.string.cancel);
            }
        });
    }

    public void onClickSave(View sourceView) {
        if (panel != null)
            saveImage();
    }

    public void onClickShare(View sourceView) {
        if (panel != null)
            shareImage();
    }

    public void onClickToolCircle(View sourceView) {
        if (panel != null) {
            // The panel has no width or height before layout, so sizing is put off until the first
            // shape-tool click instead of running in onCreate.
            if (!panelSized)
                sizeBrushes();
            // A fresh copy each time, so the panel never holds the shared circleBrush instance
            // itself.
            panel.setBrush(circleBrush.copy());
        }
    }

    public void onClickToolCut(View sourceView) {
        if (panel != null)
            panel.setBrush(cutBrush);
    }

    public void onClickToolPaintbrush(View sourceView) {
        if (panel != null)
            panel.setBrush(paintbrushBrush);
    }

    public void onClickToolPencil(View sourceView) {
        if (panel != null)
            panel.setBrush(pencilBrush);
    }

    public void onClickToolScraper(View sourceView) {
        if (panel != null)
            panel.setBrush(scraperBrush);
    }

    public void onClickToolTriangle(View sourceView) {
        if (panel != null) {
            if (!panelSized)
                sizeBrushes();
            panel.setBrush(triangleBrush.copy());
        }
    }

    public void onClickUndo(View sourceView) {
        if (panel != null)
            panel.undo();
    }

    public void promptSaveDiscardExit() {
        Log.d("draw act", "onPromptSaveDiscardExit");
        // With no unsaved strokes the activity closes at once and no dialog is shown.
        if (!panel.hasUnsavedChanges()) {
            Log.d("draw act", "onPromptSaveDiscardExit no changes");
            super.onBackPressed();
        } else {
            // Three choices: save and then leave, leave without saving (neutral), or cancel and
            // stay.
            FileUtils.NeutralDialogSpec dialogSpec = new FileUtils.NeutralDialogSpec() {
                @Override
                public int getIcon() {
                    return TitleIds.unsavedIconId;
                }

                @Override
                public String getTitle() {
                    return getString(DialogStrings.unsavedTitle);
                }

                @Override
                public String getPositiveText() {
                    return getString(MenuIds.saveAndLeaveLabel);
                }

                @Override
                public String getMessage() {
                    return null;
                }

                @Override
                public String getNeutralText() {
                    return getString(DialogStrings.discardLabel);
                }

                @Override
                public void onPositiveClick() {
                    // save the image
                    if (panel != null)
                        saveImage();

                    // Calls Activity's own onBackPressed and skips any override in this class
                    // tree, so a subclass whose back handling routes to this method is not entered
                    // again.
                    BaseDrawActivity.super.onBackPressed();
                }

                @Override
                public void onNeutralClick() {
                    BaseDrawActivity.super.onBackPressed();
                }

                @Override
                public void onNegativeClick() {
                    // do nothing
                }

                @Override
                public String getNegativeText() {
                    return getString(android.R.string.cancel);
                }
            };
            FileUtils.showNeutralDialog(this, dialogSpec);
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title request below has to come before setContentView, which Android enforces by
        // throwing.
        super.onCreate(savedInstanceState);

        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);


        // Set up the image preview, load the image
        setContentView(getLayoutId());
        // The layout from getLayoutId must hold an ImagePanel under ViewIds.previewId, or panel is
        // null and the setResources calls below throw.
        panel = findViewById(ViewIds.previewId);

        // Hook for subclasses; it runs after the content view and panel exist but before the layer
        // resources are assigned.
        onBeforeInflate();

        Intent startIntent = getIntent();
        // Ids passed by the launcher take priority over the subclass defaults; the order is back,
        // shadow, main, front, mask, matching setResources.
        final int[] resIds = startIntent.getIntArrayExtra("INTENT_EXTRA_RESOURCE_IDS");
        if (null == resIds) {
            int[] intentResIds = getResourceIds();
            panel.setResources(intentResIds[0], intentResIds[1], intentResIds[2], intentResIds[3], intentResIds[4]);
        } else {
            panel.setResources(resIds[0], resIds[1], resIds[2], resIds[3], resIds[4]);
        }


        // If configuration changed, restore the old state of the panel
        Object activityState = getLastNonConfigurationInstance();
        // Non-null only when the activity is recreated after a configuration change; it carries
        // strokes, redo history, brush and the old canvas size.
        if (activityState != null) {
            panel.restoreState((ImagePanel.PanelState)activityState);
        }
    }

    protected int getLayoutId() {
        return LayoutIds.panelLayout;
    }

    protected void onBeforeInflate() {
        // do nothing by default; subclasses can override
    }

    protected void sizeBrushes() {
        if (panel != null) {
            // Shape tools get a width factor relative to a 320-pixel reference square; e.g. a 480
            // by 800 panel gives a minimum side of 480 and a factor of 1.5.
            float canvasSize = Math.min(panel.getWidth(), panel.getHeight());
            float scaleFactor = canvasSize / 320;
            circleBrush.setStrokeWidth(scaleFactor);
            triangleBrush.setStrokeWidth(scaleFactor);
            panelSized = true;
        }

    }

    @Override
    protected void onDestroy() {
        // Recycles all five of the panel's layer bitmaps before the activity goes away.
        panel.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // The returned PanelState shares the panel's stroke lists rather than copying them, and
        // the recreated activity passes it to restoreState.
        return panel.saveState();
    }

}
