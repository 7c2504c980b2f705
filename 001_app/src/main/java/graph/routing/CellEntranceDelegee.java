package graph.routing;

/**
 * An entrance of a path into a partition cell: the cell, the entrance before it and the value the
 * search stored for it.
 */
public class CellEntranceDelegee {
  private final PartitionCellDelegee cell;
  private final CellEntranceDelegee previousEntrance;
  private Object value;

  public CellEntranceDelegee(PartitionCellDelegee cell, CellEntranceDelegee previousEntrance) {
    this.cell = cell;
    this.previousEntrance = previousEntrance;
  }

  public PartitionCellDelegee getCell() {
    return cell;
  }

  public CellEntranceDelegee getPreviousEntrance() {
    return previousEntrance;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }
}
