/*
 * Grid adapter over drawable resource ids. Each cell is an ImageView that shows
 * imageIds[position], stretched to fill a square sized by the thumbnailSize dimension. getItem
 * returns null and getItemId returns 0, so callers such as BaseColorActivity work from the click
 * position instead.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ThumbnailAdapter extends BaseAdapter {
    private final Context context;
    private final Integer[] imageIds;

    public ThumbnailAdapter(Context context, Integer[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // New cells are sized and styled once; a recycled convertView keeps those settings and
        // only has its image swapped.
        if (convertView == null) {
            float size = parent.getContext().getResources().getDimension(ThumbnailSizeIds.thumbnailSize);

            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams((int)size, (int)size));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The padding is 8 raw pixels on each side, not scaled by density.
            imageView.setPadding(8, 8, 8, 8);
        } else {
            imageView = (ImageView) convertView;
        }

        imageView.setImageResource(imageIds[position]);
        return imageView;
    }
}
