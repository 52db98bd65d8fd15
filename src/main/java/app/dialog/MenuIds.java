package app.dialog;

public abstract class MenuIds {

	/**
	 * Plain static ints, so they cannot be used as switch case labels.
	 */
	public static int menuSave = 2131427332;
	public static int menuShare = 2131427342;
	
	public static int menuDelete = 2131427358;
	public static int menuInfo = 2131427359;
}
