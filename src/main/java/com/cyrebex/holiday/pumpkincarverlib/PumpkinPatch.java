/*
 * Runs the pumpkin picker on BaseColorActivity: when the base class reports a chosen colour set,
 * its resource ids are sent to the carving activity. The options menu works the same way as on the
 * other screens.
 */
package com.cyrebex.holiday.pumpkincarverlib;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import app.dialog.BaseColorActivity;
import menu.ButtonIds;
import menu.IntegerIds;
import menu.MenuActions;

public class PumpkinPatch extends BaseColorActivity {

    @Override
    protected void onColorSetSelected(int[] resourceIds) {

        // With CLEAR_TOP, if a carver is already in the task, the activities above it are
        // finished. The ids travel under the "INTENT_EXTRA_RESOURCE_IDS" extra key.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;

        Intent launchCarver = new Intent(this, PumpkinCarverActivity.class);
        launchCarver.addFlags(flags);
        launchCarver.putExtra("INTENT_EXTRA_RESOURCE_IDS", resourceIds);
        startActivity(launchCarver);
    }

    public void onClickUpgrade(View v) {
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
