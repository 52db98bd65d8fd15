package menu;

/**
 * Integer read as the store id that gets passed on to StoreLauncher.
 */
public abstract class  IntegerIds {

  /** Default integer (appstore id) */
  public static int appStoreId = R.integer.appstore;
}
