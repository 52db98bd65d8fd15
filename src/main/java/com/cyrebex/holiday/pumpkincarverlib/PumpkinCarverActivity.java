/*
 * Runs the carving screen: a drawing activity built on BaseDrawActivity that also listens for
 * colour picks from ColorPickerDialog. The palette button opens the dialog with brushColor as its
 * starting colour. Each pick comes back through onColorSelected, which stores the colour and
 * installs a recoloured brush on the inherited panel. Before inflation the inherited paintbrush
 * and pencil brushes are reset to a resource colour and the panel is cleared. Both the back key
 * and the on-screen back button go through promptSaveDiscardExit, and save and share both hand the
 * panel to ImageSaveUtils.
 */
package com.cyrebex.holiday.pumpkincarverlib;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.dialog.DrawingTool;
import app.dialog.ImageSaveUtils;
import app.resources.DrawableIds;
import colorpicker.ColorPickerDialog;
import menu.ButtonIds;
import menu.IntegerIds;
import menu.MenuActions;
import menu.MenuIdList;
import menu.MenuIds;
import menu.ShareHelper;

import com.cyrebex.snsdraw.BaseDrawActivity;
import com.cyrebex.snsdraw.ImagePanel;

public class PumpkinCarverActivity extends BaseDrawActivity implements ColorPickerDialog.OnColorSelectedListener {

    protected Dialog paletteDialog;
    /**
     * Holds the last colour picked, or the resource start colour, and is passed to the picker each
     * time it opens.
     */
    protected int brushColor;

    @Override
    public void onColorSelected(int newColor) {
        this.brushColor = newColor;

        // The current brush is not edited in place: the result of copy() is recoloured and set on
        // the panel. If either the brush or its copy is null, only brushColor changes.
        DrawingTool currentBrush = panel.getBrush();
        if (currentBrush != null) {
            DrawingTool newBrush = currentBrush.copy();
            if (newBrush != null) {
                newBrush.setColor(newColor);
                // Explicitly set the stroke colour.
                newBrush.setStrokeColor(newColor);
                panel.setBrush(newBrush);
            }
        }
    }

    @Override
    public int[] getResourceIds() {
        return MenuIdList.defaultLayerIds;
    }

    @Override
    public void showHelp() {
        ShareHelper.openHelpPage(this);
    }

    @Override
    protected void onBeforeInflate() {
        super.onBeforeInflate();
        if (panel != null) {

            Resources resources = getResources();

            // brushColor is reset here only when a panel exists, so the next palette opening
            // starts from this resource colour.
            brushColor = resources.getColor(DrawableIds.brushStartColor);
            final int transparentColor = resources.getColor(DrawableIds.paintColor);

            // Explicitly set the stroke colour.
            paintbrushBrush.setColor(transparentColor);
            paintbrushBrush.setStrokeColor(transparentColor);
            pencilBrush.setColor(transparentColor);
            pencilBrush.setStrokeColor(transparentColor);

            // The panel is cleared after the brushes are recoloured, so any earlier drawing is
            // dropped on each inflate.
            panel.clearAll();
        }
    }

    @Override
    public void saveImage() {
        ImageSaveUtils.saveImage(PumpkinCarverActivity.this, panel, "Pumpkin", getString(app.dialog.MenuIds.imageSavedMessage),
                getString(app.dialog.MenuIds.saveFailedMessage));
    }

    @Override
    public void shareImage() {

        // The shared path comes from the panel's own saveToFile. The ImageSaveUtils call that
        // follows also stores the image under "Pumpkin", just as saveImage does, before the share
        // starts.
        String imagePath = panel.saveToFile(this, "PumpkinCarver.png");

        ImageSaveUtils.saveImage(PumpkinCarverActivity.this, panel, "Pumpkin", getString(app.dialog.MenuIds.imageSavedMessage),
                getString(app.dialog.MenuIds.saveFailedMessage));

        ImageSaveUtils.shareSavedImage(this, imagePath, ShareHelper.createPromotion(this));
    }

    @Override
    public void onBackPressed() {
        promptSaveDiscardExit();
    }

    public void onClickBack(View v) {
        promptSaveDiscardExit();
    }

    public void onClickPalette(View v) {

        // Opens the ColorPickerDialog
        paletteDialog = new ColorPickerDialog(this, this, brushColor);
        paletteDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        ImagePanel drawingPanel = findViewById(MenuIds.panelId);
        // NoSuchMethodError is caught so the screen still opens when the runtime lacks
        // setZOrderOnTop.
        try {
            drawingPanel.setZOrderOnTop(false);
        } catch (NoSuchMethodError e) {
            //Swallow this exception
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(ButtonIds.carverMenuId, menu);
        MenuActions.removeMenuItems(menu, getResources().getInteger(IntegerIds.appStoreId));
        return true;
    }

    @Override
    protected void onDestroy() {
        if (paletteDialog != null) {
            paletteDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean handled = false;
        int id = item.getItemId();
        // This id is routed to onClickReset with a null view. Ids that MenuActions does not handle
        // fall back to the superclass.
        if (MenuIds.menuHelp == id) {
            onClickReset(null);
            handled = true;
        } else if (MenuActions.handleMenuItem(this, id)) {
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
