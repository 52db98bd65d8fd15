/*
 * One integer id held in a non-final public static field.
 */
package menu;

public abstract class  IconIds {

  public static int launcherLayoutId = 2131230730;
}
