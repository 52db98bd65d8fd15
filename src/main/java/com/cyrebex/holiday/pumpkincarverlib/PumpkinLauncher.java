/*
 * Shows the start screen, whose three buttons open the gallery, the pumpkin picker and the carving
 * activity. The gallery and the picker are launched with FLAG_ACTIVITY_NO_HISTORY, so they leave
 * the back stack once the user moves on, while the carver keeps its history entry. All three use
 * FLAG_ACTIVITY_CLEAR_TOP, so if the target is already in the task, the activities above it are
 * finished. The options menu is the shared main menu, trimmed by app store id and handled by
 * MenuActions.
 */
package com.cyrebex.holiday.pumpkincarverlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import menu.ButtonIds;
import menu.IconIds;
import menu.IntegerIds;
import menu.MenuActions;

public class PumpkinLauncher extends Activity {

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Window window = getWindow();
        if (null != window) {
            // Requests a 32-bit RGBA surface once the window is attached; the null check skips
            // this when there is no window.
            window.setFormat(PixelFormat.RGBA_8888);
        }
    }

    public void onClickGallery(View v) {
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP;

        Intent launchGallery = new Intent(this, PumpkinGallery.class);
        launchGallery.addFlags(flags);
        startActivity(launchGallery);
    }

    public void onClickPicker(View v) {
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP;

        Intent launchPicker = new Intent(this, PumpkinPatch.class);
        launchPicker.addFlags(flags);
        startActivity(launchPicker);
    }

    public void onClickStartCarving(View v) {
        Intent launchCarver = new Intent(this, PumpkinCarverActivity.class);
        launchCarver.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(launchCarver);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(IconIds.launcherLayoutId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(ButtonIds.mainMenuId, menu);
        // removeMenuItems is given the app store id integer resource to trim the inflated menu.
        MenuActions.removeMenuItems(menu, getResources().getInteger(IntegerIds.appStoreId));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean handled = false;
        int id = item.getItemId();
        // MenuActions gets the first chance at each item; anything it does not handle goes to the
        // superclass.
        if (MenuActions.handleMenuItem(this, id)) {
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
