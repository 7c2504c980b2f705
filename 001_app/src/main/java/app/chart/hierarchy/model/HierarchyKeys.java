package app.chart.hierarchy.model;
// h26b draft: members from their callers; bodies still to write.

public class HierarchyKeys {
  public static final Object NODE_MARKS = "app.chart.hierarchy.model.HierarchyKeys.NODE_MARKS";
}
