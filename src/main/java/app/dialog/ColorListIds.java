/*
 * Holds the id of the array resource listing the color sets, which BaseColorActivity reads.
 */
package app.dialog;

public abstract class ColorListIds {
	public static int colorListId = 2130771968;
}
