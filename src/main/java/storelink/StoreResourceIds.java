package storelink;

/**
 * String resources that make up the store error message
 */
public abstract class StoreResourceIds {

  /** Appended after the given text */
  public static int suffixId = 2131427351;

  /** Placed before the given text */
  public static int prefixId = 2131427352;
}
