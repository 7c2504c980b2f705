package app.layout.align;

/**
 * Settings of an align layout style: the placement families for rows and columns, the number of
 * levels and the policy.
 */
public class AlignConfig extends AlignOptions {
  private final Object rowFamily;
  private final Object columnFamily;
  /**
   * Zero, and the policy null, until set.
   */
  private int levels;
  private Object policy;

  public AlignConfig() {
    // Has no row or column family, and these cannot be set later.
    this(null, null);
  }

  public AlignConfig(Object rowFamily, Object columnFamily) {
    this.rowFamily = rowFamily;
    this.columnFamily = columnFamily;
  }

  public void setLevels(int levels) { this.levels = levels; }
  public int getLevels() { return levels; }
  public void setPolicy(Object policy) { this.policy = policy; }
  public Object getPolicy() { return policy; }
  public Object getRowFamily() { return rowFamily; }
  public Object getColumnFamily() { return columnFamily; }
}
