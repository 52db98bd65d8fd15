/*
 * Grid adapter over image file paths: getItem returns the path and getItemId returns the position.
 * Each cell is a square ImageView sized by the thumbnailSize dimension. Every getView call decodes
 * the file at paths[position] through BitmapLoader to fit the cell's padded area, then wraps the
 * bitmap in a BitmapDrawable.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyrebex.snsdraw.BitmapLoader;

public class ThumbnailGridAdapter extends BaseAdapter {
    protected final Context context;
    protected final String[] paths;
    protected int backgroundRes;
    protected int thumbWidth = 200;
    protected int thumbHeight = 200; 
    protected int padding = 8; 
    protected ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    
    public ThumbnailGridAdapter(Context context, String[] filenames) {
        this.context = context;
        this.paths = filenames;
        
        backgroundRes = 0;
    }

	public void setThumbSize(int width, int height) {
    	thumbWidth = width;
    	thumbHeight = height;
    }
    
    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public Object getItem(int position) {
        return paths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        Resources res = parent.getContext().getResources();
        float size = res.getDimension(ThumbnailSizeIds.thumbnailSize);
        if (convertView == null) {
            int side = (int)size;
			// Creating a cell also stores its side as the decode target; until the first cell is
			// created, the 200 by 200 defaults apply.
			setThumbSize(side, side);
            imageView = new ImageView(context);
            // create layout using default scaled size
            imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
            imageView.setScaleType(scaleType);
            // A background resource id of 0 clears the background.
            imageView.setBackgroundResource(backgroundRes);

            imageView.setPadding(padding, padding, padding, padding);
        } else {
            imageView = (ImageView) convertView;
        }
        
        // The decode bounds are the cell minus padding on both sides: with a 120 pixel side and
        // padding 8, the target is 104 by 104. Decoding happens on every bind, recycled views
        // included.
        Bitmap bitmap = BitmapLoader.decodeFile(paths[position], 
        		thumbWidth - 2 * padding, thumbHeight - 2 * padding);
		imageView.setImageDrawable(new BitmapDrawable(res, bitmap));
        return imageView;
    }
}
