package layout.partition;

/**
 * A span of partition cells, given by its first row and column.
 */
public class CellSpan {
  private final Row row;
  private final Column column;

  /**
   * Only the first row and column are stored; the span's extent is not.
   */
  public CellSpan(Row row, Column column) {
    this.row = row;
    this.column = column;
  }

  public Row getRow() { return row; }
  public Column getColumn() { return column; }
}
