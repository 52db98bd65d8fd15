package menu;

/**
 * Passed by ShareHelper.openPromo as the promo dialog's icon.
 */
public abstract class VendorIds {
  public static int appIconId = 2131361792;
}
