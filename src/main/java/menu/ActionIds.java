package menu;

/**
 * String ids listed, in this order, as the first three MenuIdList entries.
 */
public abstract class ActionIds {
  public static int shareStringId = 2131034173;
  public static int rateStringId = 2131034174;
  public static int moreStringId = 2131034175;
}
