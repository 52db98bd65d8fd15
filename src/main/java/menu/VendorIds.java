package menu;

/**
 * Passed by ShareHelper.openUpgrade as the store vendor id.
 */
public abstract class VendorIds {
  public static int storeVendorId = 2131361792;
}
