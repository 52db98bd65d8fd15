/*
 * Holds icon resource ids; FileUtils uses deleteIconId for its delete dialog.
 */
package app.resources;

public abstract class StringIds {

    public static int closeIconId = 2131034126;
    public static int deleteIconId = 2131034129;
    public static int shareIconId = 2131034156;
}
