package layout.partition;

/**
 * A cell of a partition grid: its row and column.
 */
public class Cell {
  private final Row row;
  private final Column column;

  /**
   * Both are stored as given; nothing checks that they belong to one grid.
   */
  public Cell(Row row, Column column) {
    this.row = row;
    this.column = column;
  }

  public Row getRow() { return row; }
  public Column getColumn() { return column; }
}
