/*
 * Holds a single int resource id for an icon, as a static field.
 */
package app.dialog;

public abstract class TitleIds {

	public static int unsavedIconId = 2131034151;

}
