/*
 * Two integer ids held in non-final public static fields.
 */
package menu;

public abstract class ButtonIds {

  public static int mainMenuId = 2131296256;
  public static int carverMenuId = 2131296257;
}
