/*
 * Shows a grid of color-set thumbnails and passes the set the user taps to a subclass. onCreate
 * sets the layout, then loadColorSets reads the array resource named by getListResId. Each entry
 * of that array is itself an array resource: its entry at index 5 becomes a thumbnail, and the
 * whole array is kept in colorSets at the same index. The grid adapter shows the thumbnails, and a
 * click at position p passes colorSets[p] to onColorSetSelected, so the two arrays must stay
 * parallel.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import app.resources.ResourceUtils;

public abstract class BaseColorActivity extends Activity {

	protected int[][] colorSets;
	protected Integer[] thumbnails;

    @Override
    public void onAttachedToWindow() {
    	super.onAttachedToWindow();

        Window window = getWindow();
        if (window != null) {
        	window.setFormat(PixelFormat.RGBA_8888);
        }
    }

    protected abstract void onColorSetSelected(int[] colorSet);
    
    protected int getListResId() {
    	return ColorListIds.colorListId; 
    }
    
    protected int getLayoutId() {
    	return LayoutIds.colorGridLayout;
    }
    
	protected void loadColorSets() {
		int[] colorSetIds = 
				ResourceUtils.getResourceIds(this, getListResId());

        // create a sample thumbnail array for the gridview
        thumbnails = new Integer[colorSetIds.length];
        colorSets = new int[colorSetIds.length][5];
        
        for (int i = 0; i < colorSetIds.length; i++) {
        	// get and save each color set
        	int[] colorSet = ResourceUtils.getResourceIds(this, colorSetIds[i]);
        	// the entry at index 5 is the thumbnail
            thumbnails[i] = colorSet[5];
            // Each preallocated five-entry row is replaced by the full resource array, so each set
            // needs at least six entries for index 5 to exist.
            colorSets[i] = colorSet;
        }
	}
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layout with gridview defined
		setContentView(getLayoutId());

		// Must run after setContentView and before the adapter is built, because the adapter takes
		// the thumbnails array that this call fills.
		loadColorSets();
		
        // use the gridview defined in the layout
		GridView gridview = findViewById(ViewIds.colorGridId);
        
        gridview.setAdapter(
        	new ThumbnailAdapter(this, thumbnails));
        
        // handle click listener of item selection
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View v, int position, long id) {
				onColorSetSelected(colorSets[position]);
			}
		});
	}

}
