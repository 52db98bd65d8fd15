/*
 * Lists saved carvings in a grid and opens a dialog for the one tapped. onImageSelected reads the
 * tapped path from the inherited gridView, records it in selectedImage and passes it to
 * ImageDialogs, together with promotion info when there is any. The options menu is the shared
 * main menu, trimmed by app store id.
 */
package com.cyrebex.holiday.pumpkincarverlib;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.dialog.BaseImageActivity;
import app.dialog.ImageDialogs;
import app.dialog.ImageSaveUtils;
import menu.ButtonIds;
import menu.IntegerIds;
import menu.MenuActions;
import menu.ShareHelper;

import java.io.File;

public class PumpkinGallery extends BaseImageActivity {

    @Override
    protected String getSubfolder() {
        // This is the subfolder name handed to the base class.
        return "PumpkinCarver";
    }

    @Override
    protected void onImageSelected(int position) {
        String selectedImageFilePath = (String) gridView.getItemAtPosition(position);

        ImageSaveUtils.ImageInfo promotion = null;
        // Promotion info is built for every app store id except 11; for 11 the dialog gets null.
        if (getResources().getInteger(IntegerIds.appStoreId) != 11) {
            promotion = createPromotionInfo();
        }

        // Files under the app's internal files directory keep only the name after the last
        // separator, so ".../files/Pumpkin1.png" becomes "Pumpkin1.png"; any other path is kept
        // whole.
        if (selectedImageFilePath.contains(getFilesDir().getAbsolutePath())) {
            selectedImage = selectedImageFilePath.substring(selectedImageFilePath.lastIndexOf(File.separator) + 1);
        } else {
            selectedImage = selectedImageFilePath;
        }

        ImageDialogs.createImageDialog(PumpkinGallery.this, selectedImageFilePath, promotion);
    }

    /**
     * Protected so a subclass can supply different promotion info.
     */
    protected ImageSaveUtils.ImageInfo createPromotionInfo() {
        return ShareHelper.createPromotion(PumpkinGallery.this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(ButtonIds.mainMenuId, menu);
        MenuActions.removeMenuItems(menu, getResources().getInteger(IntegerIds.appStoreId));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean handled = false;
        int id = item.getItemId();
        if (MenuActions.handleMenuItem(this, id)) {
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
