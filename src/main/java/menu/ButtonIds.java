package menu;

/**
 * Holds two raw resource ids in mutable public static fields.
 */
public abstract class ButtonIds {

  public static int primaryId = 2131296256;
  public static int secondaryId = 2131296257;
}
