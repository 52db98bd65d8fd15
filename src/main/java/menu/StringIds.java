package menu;

/**
 * String ids read by ShareHelper. promoTextId comes before every store link, and defaultTextId is
 * used for an unknown store id.
 */
public abstract class StringIds {

  /** App label */
  public static int appNameId = R.string.app_name;

  /** Share dialog */
  public static int prefixTextId = R.string.app_prefix;
  public static int suffixTextId = R.string.app_suffix;

  /** Save Image and promo dialog messages */
  public static int rateTitleId = R.string.app_name_short;

  /**default fallback message */
  public static int defaultTextId = R.string.default_upgrade_pumpkincarver_android_message;
  public static int promoTextId = R.string.upgrade_pumpkincarver_android_message;
}
