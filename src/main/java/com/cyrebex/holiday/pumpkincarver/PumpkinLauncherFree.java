/*
 * Entry screen of the free build. After the parent's onCreate it calls setupViews, then records in
 * the default shared preferences that the first run is done. Its click handlers open the free
 * gallery, picker and carving screens. Activity results are routed to the static
 * handleActivityResult, which PumpkinPatchFree also calls, along with showUpgrade.
 */
package com.cyrebex.holiday.pumpkincarver;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import com.cyrebex.holiday.pumpkincarverlib.PumpkinLauncher;

public class PumpkinLauncherFree extends PumpkinLauncher {	
	public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	public static void showUpgrade(Activity activity) {
		
	}
	
	protected void setupViews() {
		
	}
	
	protected void markFirstRunDone() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		// A missing flag reads as false, so only the first launch writes. commit saves
		// synchronously before returning, and later launches skip the write entirely.
		if(!prefs.getBoolean("PREFERENCE_FIRST_RUN_DONE", false))
			prefs.edit().putBoolean("PREFERENCE_FIRST_RUN_DONE", true).commit();
	}
	
	// Event handlers
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the shared static handler instead of the parent, the same path
		// PumpkinPatchFree uses.
		handleActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClickGallery(View v) {
		final Intent intent = new Intent(PumpkinLauncherFree.this, PumpkinGalleryFree.class);
		// CLEAR_TOP reuses a gallery already in the task by closing the activities above it.
		// NO_HISTORY keeps the gallery off the back stack once the user leaves it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
	}
	
	@Override
	public void onClickPicker(View v) {
		final Intent intent = new Intent(PumpkinLauncherFree.this, PumpkinPatchFree.class);
		// Unlike the gallery, only CLEAR_TOP is set here, so the picker stays on the back stack
		// and Back returns to it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	@Override
	public void onClickStartCarving(View v) {
		final Intent intent = new Intent(PumpkinLauncherFree.this, PumpkinCarverActivityFree.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Views are set up before the first-run flag is written.
		setupViews();
		
		markFirstRunDone();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean processed = false;
		
		switch(item.getItemId()) {
			case R.id.menu_about:
				processed = true;
				UpgradeUtils.showAbout(this);
				break;
		}
		
		if(!processed)
			processed = super.onOptionsItemSelected(item);
		
		return processed;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Paired with the matching call in onStop, both given this activity.
		com.google.b.a.a.n.a().a(this);
	}
	
	@Override
	public void onStop() {
		com.google.b.a.a.n.a().b(this);
		
		super.onStop();
	}
}
