/*
 * Adds ads and an About menu item to the library carving screen. After the parent's onCreate, it
 * creates one AdController from the primary and secondary size settings. The lifecycle overrides
 * then drive that controller: it is paused before the parent pauses, resumed after the parent
 * resumes, and destroyed before the parent is destroyed.
 */
package com.cyrebex.holiday.pumpkincarver;

import android.os.Bundle;
import android.view.MenuItem;

import com.cyrebex.ads.AdController;
import com.cyrebex.ads.AdTarget;
import com.cyrebex.ads.TriState;
import com.cyrebex.holiday.pumpkincarverlib.PumpkinCarverActivity;

public class PumpkinCarverActivityFree extends PumpkinCarverActivity {
	protected AdController adController;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Ad stuff
		adController = new AdController(this, SizeHelper.getPrimaryAdSetting(this, 5), SizeHelper.getSecondaryAdSetting(this, 5), AdTarget.ADTARGET_EITHER, TriState.yes, null, false);
	}
	
	@Override
	protected void onDestroy() {
		adController.destroy();
		
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The About item is handled here; any other item falls through to the parent, and the
		// parent's answer is returned.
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
    public void onPause() {
        // The null check lets a pause that arrives before onCreate has assigned the controller
        // pass without touching it.
        if(adController != null)
			adController.pause();
        
        super.onPause();
    }
	
	@Override
	public void onResume() {
		super.onResume();
		
		if(adController != null)
			adController.resume();
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Paired with the matching call in onStop, each passing this activity, so the two bracket
		// every start/stop cycle.
		com.google.b.a.a.n.a().a(this);
	}
	
	@Override
	public void onStop() {
		com.google.b.a.a.n.a().b(this);
		
		super.onStop();
	}
}
