package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class CellEntranceDelegee {
  private Object value;

  private PartitionCellDelegee cell;

  private boolean previousEntrance;

  public boolean getPreviousEntrance() {
    return previousEntrance;
  }

  public PartitionCellDelegee getCell() {
    return cell;
  }

  public void setValue(Object a0) {
    this.value = a0;
  }

  public Object getValue() {
    return value;
  }
}
