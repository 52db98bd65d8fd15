package app.dialog;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Lists the images, internal first and then external, and reports taps by position in that
 * combined order.
 */
public abstract class BaseImageActivity extends Activity {

    protected String selectedImage;
    protected String[] images;
    protected GridView gridView;

    @Override
    public void onAttachedToWindow() {
    	super.onAttachedToWindow();

        Window window = getWindow();
        if (window != null) {
        	// Asks for a 32-bit window surface so images are not shown with reduced color depth.
        	window.setFormat(PixelFormat.RGBA_8888);
        }
    }

    protected abstract String getSubfolder();
    protected abstract void onImageSelected(int position);
    
    protected String getFileExtension() {
    	return ".png"; 
    }
    
    protected int getLayoutId() {
    	return LayoutIds.imageGridLayout;
    }
    
    protected String getFilePrefix() {
    	// A null prefix means files are filtered by suffix only, with no name prefix.
    	return DefaultValues.defaultPrefix;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout with gridview defined
    	setContentView(getLayoutId());
        
        // list all images in the app folder and in the external subfolder
        images = ImageFileLister.listAllImages(this, 
        		getFilePrefix(), getFileExtension(), getSubfolder());
        
        // use the gridview defined in the layout
        gridView = findViewById(ViewIds.imageGridId);
        
        // setContentView must run before this lookup. If the layout lacks imageGridId, gridView is
        // null here.
        gridView.setAdapter(
        	new ThumbnailGridAdapter(this, images));
        
        // handle click listener of item selection
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View v, int position, long id) {
				onImageSelected(position);
			}
		});
    }

}
