package app.chart.sorting;
// h26b draft: members from their callers; bodies still to write.

public class SortState {
  public static int passes;  // boolean enabled$   = SortState.passes  != 0;
}
