/*
 * Holds two int resource ids as static fields.
 */
package app.resources;

public abstract class DrawableIds {

	public static int brushStartColor = 2130903055;
	public static int paintColor = 2130903176;
}
