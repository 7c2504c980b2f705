package app.chart.sorting;

/**
 * Debug counter of the edge comparators (non-zero: a pass is running).
 */
public class SortState {
  /**
   * One value for the whole process, shared by every comparator instance.
   */
  public static int passes;
}
