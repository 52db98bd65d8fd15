/*
 * Holds the dimension resource id that both thumbnail adapters read to size grid cells.
 */
package app.dialog;

public abstract class ThumbnailSizeIds {

	public static int thumbnailSize = 2130968579;

}
