/*
 * Menu item resource ids that MenuActions compares against, plus one fixed integer id held in
 * panelId.
 */
package menu;

public abstract class MenuIds {
  public static int panelId = 2131099691;

  public static int menuShare = R.id.menu_share;
  public static int menuRate = R.id.menu_rate;
  public static int menuHelp = R.id.menu_help;
  public static int menuFeedback = R.id.menu_feedback;
  public static int menuUpgrade = R.id.menu_upgrade;
  public static int menuAbout = R.id.menu_about;
  public static int menuExtra = R.id.menu_extra;
}
