package menu;

public abstract class MenuIdList {

  /**
   * Five slots; the last two hold 0 rather than a string id.
   */
  public static final int[] menuIds = new int[] {
    ActionIds.shareStringId,
    ActionIds.rateStringId,
    ActionIds.moreStringId,
     0,
     0
  };

}
