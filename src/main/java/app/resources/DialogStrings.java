/*
 * Holds string resource ids for dialog titles, messages and button labels; FileUtils reads the
 * delete, close and moved-images ids, and PromoDialogs reads the rate and button ids.
 */
package app.resources;

public abstract class DialogStrings {
	public static int unsavedTitle = 2131427371;
	public static int rateMessage = 2131427390;
	public static int rateDialogTitle = 2131427391;

	public static int closeLabel = 2131427377;
	
	public static int resetTitle = 2131427376;
	public static int resetLabel = 2131427385;
	
	public static int imagesMovedMessage = 2131427387;
	
	public static int deleteLabel = 2131427375;
	public static int discardLabel = 2131427388;
	public static int positiveLabel = 2131427372;
	public static int negativeLabel = 2131427374;
	
	public static int deleteTitle = 2131427386;
}
