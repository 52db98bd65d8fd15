/*
 * Names the dimension resource that ColorPickerDialog reads to size its color wheel.
 */
package resources;

public abstract class DimenIds {
  public static int dialogSizeId = R.dimen.colorDialogSize;
}
