package menu;

public abstract class MenuIdList {

  /**
   * Five slots; the last two, front and mask, hold 0 rather than a drawable id.
   */
  public static final int[] defaultLayerIds = new int[] {
    ActionIds.backLayerId,
    ActionIds.shadowLayerId,
    ActionIds.mainLayerId,
     0,
     0
  };

}
