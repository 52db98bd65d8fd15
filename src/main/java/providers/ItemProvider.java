/*
 * Interface for sources that return a raw item List and build a payload object from a Context.
 */
package providers;

import android.content.Context;

import java.util.List;

public interface ItemProvider {
	List getItems();
	Object createPayload(Context context);
}
