/*
 * Holds int resource ids for a share label, a save-and-leave label and the save result messages.
 */
package app.dialog;

public abstract class MenuIds {

	public static int shareLabel = 2131427332;
	public static int saveAndLeaveLabel = 2131427342;
	
	public static int saveFailedMessage = 2131427358;
	public static int imageSavedMessage = 2131427359;
}
