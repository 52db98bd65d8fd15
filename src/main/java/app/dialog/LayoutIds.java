/*
 * Holds layout resource ids; the two grid activities pass two of them to setContentView.
 */
package app.dialog;

public abstract class LayoutIds {
	public static int imageGridLayout = 2131230722;
	public static int colorGridLayout = 2131230723;
	public static int panelLayout = 2131230724;

}
