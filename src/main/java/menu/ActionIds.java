package menu;

/**
 * Drawable ids of the default pumpkin's back, shadow and main layers, listed in this order as the
 * first three MenuIdList entries.
 */
public abstract class ActionIds {
  public static int backLayerId = 2131034173;
  public static int shadowLayerId = 2131034174;
  public static int mainLayerId = 2131034175;
}
