/*
 * Holds view ids; the two grid activities find their GridView by two of them.
 */
package app.dialog;

public abstract class ViewIds {
	public static int previewId = 2131099691;
	
	public static int imageGridId = 2131099701;
	public static int colorGridId = 2131099728;

}
