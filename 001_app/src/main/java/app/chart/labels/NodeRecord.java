package app.chart.labels;

/**
 * What the row placer keeps per node: its row, its position and its group (null until known).
 */
public class NodeRecord {
  private Object row;
  private Object position;
  /**
   * The group may be null until known. There are no setters, so a record is fixed once built.
   */
  private Object group;

  public NodeRecord(Object row, Object position, Object group) {
    this.row = row;
    this.position = position;
    this.group = group;
  }

  public Object getRow() { return row; }
  public Object getPosition() { return position; }
  public Object getGroup() { return group; }
}
