package resources;

/**
 * Passed to the Dialog constructor, so it applies before any content exists.
 */
public abstract class ThemeIds {

  /** Default theme for the dialogs shown */
  public static int themeId = 2131492865;
}
