/*
 * Free-build pumpkin picker whose list and layout depend on purchase state. onCreate stores
 * PurchaseChecker.hasPurchased in isFullVersion before calling the parent's onCreate. getListResId
 * and getLayoutId read that field to choose between the full and free resources. Picking a color
 * set opens the free carving screen with the chosen resource ids, and the upgrade button uses the
 * in-app screen when it can, or the full version's store page otherwise.
 */
package com.cyrebex.holiday.pumpkincarver;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.cyrebex.holiday.pumpkincarver.billing.PurchaseChecker;
import com.cyrebex.holiday.pumpkincarverlib.PumpkinPatch;

import menu.ShareHelper;

public class PumpkinPatchFree extends PumpkinPatch {
	/**
	 * Holds false until onCreate sets it, and false selects the free list and layout.
	 */
	protected boolean isFullVersion;
	
	@Override
	protected int getListResId() {
		return isFullVersion ? R.array.picker_list : R.array.picker_list_free;
	}
	
	@Override
	protected void onColorSetSelected(int[] resourceIds) {
		final Intent intent = new Intent(PumpkinPatchFree.this, PumpkinCarverActivityFree.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The array is passed as-is under this key, so the receiving screen must read it with the
		// same key.
		intent.putExtra("INTENT_EXTRA_RESOURCE_IDS", resourceIds);
		startActivity(intent);
	}
	
	@Override
	protected int getLayoutId() {
		return isFullVersion ? R.layout.asset_picker : R.layout.asset_picker_free;
	}
	
	public void openUpgradeScreen() {
		PumpkinLauncherFree.showUpgrade(PumpkinPatchFree.this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		PumpkinLauncherFree.handleActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClickUpgrade(View v) {
		// Falls back to the full version's store page when an in-app upgrade isn't available.
		if(UpgradeUtils.canUpgradeInApp())
			openUpgradeScreen();
		else
			ShareHelper.openFullVersionPage(this, 5);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the field is already filled when the parent's setup runs
		// and calls getLayoutId or getListResId.
		isFullVersion = PurchaseChecker.hasPurchased(this);
		
		super.onCreate(savedInstanceState);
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
	public void onStart() {
		super.onStart();
		
		// Paired with the call in onStop, each passing this activity.
		com.google.b.a.a.n.a().a(this);
	}
	
	@Override
	public void onStop() {
		com.google.b.a.a.n.a().b(this);
		
		super.onStop();
	}
}
