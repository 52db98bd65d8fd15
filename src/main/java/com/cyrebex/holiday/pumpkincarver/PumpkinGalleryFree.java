/*
 * Adds ads and an About menu item to the library gallery screen. onCreate runs the parent's setup,
 * then setupAds, which obtains an AdHelper and displays it. After that it builds a
 * SecondAdController from the gallery, primary and secondary size settings. The pause and destroy
 * overrides act on each non-null controller before calling the parent, and resume acts on them
 * after the parent.
 */
package com.cyrebex.holiday.pumpkincarver;

import android.os.Bundle;
import android.view.MenuItem;

import com.cyrebex.ads.AdController;
import com.cyrebex.ads.AdHelper;
import com.cyrebex.ads.AdTarget;
import com.cyrebex.ads.SecondAdController;
import com.cyrebex.ads.TriState;
import com.cyrebex.holiday.pumpkincarverlib.PumpkinGallery;

public class PumpkinGalleryFree extends PumpkinGallery {
	protected AdController adController;
	protected SecondAdController secondAdController;
	protected AdHelper adHelper;
	
	/**
	 * Relies on setupAds having assigned adHelper first, since display is called on that field
	 * directly.
	 */
	protected void displayAds() {
		adHelper.display(this);
	}
	
	protected void setupAds() {
		// The field's current value goes in and the returned helper replaces it, so displayAds
		// below uses whatever initialize hands back.
		adHelper = AdHelper.initialize(adHelper);
		
		displayAds();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setupAds();
		
		// Ad stuff
		secondAdController = new SecondAdController(this, SizeHelper.getGalleryAdSetting(this, 5), SizeHelper.getPrimaryAdSetting(this, 5), SizeHelper.getSecondaryAdSetting(this, 5), AdTarget.ADTARGET_EITHER, TriState.yes, null, false);
	}
	
	@Override
	protected void onDestroy() {
		// Each controller is checked for null separately, so destroying one never depends on the
		// other having been created.
		if(adController != null)
			adController.destroy();
		
		if(secondAdController != null)
			secondAdController.destroy();
		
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
		
		// Only items other than About reach the parent, whose result becomes the return value.
		if(!processed)
			processed = super.onOptionsItemSelected(item);
		
		return processed;
	}
	
	@Override
    protected void onPause() {
        if(adController != null)
			adController.pause();
        
        if(secondAdController != null)
        	secondAdController.pause();
        
        super.onPause();
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(adController != null)
			adController.resume();
		
		if(secondAdController != null)
			secondAdController.resume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Matched by the call in onStop with the same activity, keeping the start and stop calls
		// balanced.
		com.google.b.a.a.n.a().a(this);
	}
	
	@Override
	public void onStop() {
		com.google.b.a.a.n.a().b(this);
		
		super.onStop();
	}
}
