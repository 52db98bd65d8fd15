/*
 * Shared defaults: a null name prefix, which the image grid reads to filter by suffix only, a (-1,
 * -1) point and a five-zero padding array.
 */
package app.dialog;

import android.graphics.Point;

public abstract class DefaultValues {

	public static final String defaultPrefix = null;
	public static final Point defaultPoint = new Point(-1, -1);
	public static final int[] defaultPadding = {0, 0, 0, 0, 0};

}
