/*
 * Dispatches option-menu item ids to share, store, help and promo actions, and strips items from a
 * menu according to a numeric menu type.
 */
package menu;

import android.app.Activity;
import android.view.Menu;

import app.dialog.ImageSaveUtils;
import app.promo.PromoDialogs;

public abstract class MenuActions {

  /**
   * Returns true when the id matches one of the six handled items and false otherwise, so the
   * caller can pass unknown ids on. The store code comes from an integer resource.
   */
  public static boolean handleMenuItem(Activity activity, int itemId) {
    int appStore = activity.getResources().getInteger(IntegerIds.appStoreId);

    if (itemId == MenuIds.menuRate) {
      ShareHelper.openFullVersionPage(activity, appStore);
    } else if (itemId == MenuIds.menuAbout) {
      ShareHelper.openPromo(activity, appStore);
    } else if (itemId == MenuIds.menuHelp) {
      ShareHelper.openHelpPage(activity);
    } else if (itemId == MenuIds.menuFeedback) {
      ImageSaveUtils.moveSavedImages(activity, "PumpkinCarver");
    }  else if (itemId == MenuIds.menuShare) {
      ShareHelper.showShareText(activity);
    } else if (itemId == MenuIds.menuUpgrade) {
      PromoDialogs.showPromo(activity, appStore);
    } else {
      return false;
    }

    return true;
  }

  public static void removeMenuItems(Menu menu, int menuType) {

    // Type 10 drops four items and type 11 drops those plus feedback; any other type leaves the
    // menu unchanged.
    if (menuType == 10 || menuType == 11) {
      menu.removeItem(MenuIds.menuRate);
      menu.removeItem(MenuIds.menuUpgrade);
      menu.removeItem(MenuIds.menuAbout);
      menu.removeItem(MenuIds.menuShare);
    }

    if (menuType == 11) {
      menu.removeItem(MenuIds.menuFeedback);
    }
  }
}
