/*
 * Reads an array resource into the resource ids of its entries, using 0 for any entry that is not
 * a reference, and recycles the TypedArray after the last read so it can be reused.
 */
package app.resources;

import android.content.Context;
import android.content.res.TypedArray;

public abstract class ResourceUtils {

    public static int[] getResourceIds(Context context, int resourceId) {
    	TypedArray colorResources = context.getResources().obtainTypedArray(resourceId);
    	int length = colorResources.length();
    	// create array to contain color IDs
    	int[] resourceIds = new int[length];
    	for (int i = 0; i < length; i++) {
    		resourceIds[i] = colorResources.getResourceId(i, 0);
    	}
    	colorResources.recycle();
    	return resourceIds;
    }
}
