package resources;

/**
 * Read in ColorPickerDialog.onCreate after the content view is set.
 */
public abstract class TitleIds {

  /** Value for the ColorPicker title bar */
  public static int titleId = R.string.color_selector_title;
}
