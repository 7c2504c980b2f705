package graph.routing;

/**
 * Keys of the data a partition cell carries: its row and column in the partition grid.
 */
final class BoundTarget {
  /**
   * The package-qualified text keeps each key apart from keys of other classes.
   */
  static final Object ROW_INDEX = "graph.routing.BoundTarget.ROW_INDEX";
  static final Object COLUMN_INDEX = "graph.routing.BoundTarget.COLUMN_INDEX";

  private BoundTarget() {
  }
}
