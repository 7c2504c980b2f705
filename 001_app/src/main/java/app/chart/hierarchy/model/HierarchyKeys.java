package app.chart.hierarchy.model;

public class HierarchyKeys {
  /**
   * The key is the field's own qualified name, which keeps it apart from keys named elsewhere.
   */
  public static final Object NODE_MARKS = "app.chart.hierarchy.model.HierarchyKeys.NODE_MARKS";
}
