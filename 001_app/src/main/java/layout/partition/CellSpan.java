package layout.partition;
// h26b draft: members from their callers; bodies still to write.

public class CellSpan {
  private Column column;

  private Row row;

  public Row getRow() {
    return row;
  }

  public Column getColumn() {
    return column;
  }
}
