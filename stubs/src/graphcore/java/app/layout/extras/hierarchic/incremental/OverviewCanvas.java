// Stand-in for the graph library's absent core: the core behind IntValueHolderAdapterImpl (called members only; holds what it is given, computes nothing).
package app.layout.extras.hierarchic.incremental;

public class OverviewCanvas {
  public Object get(Object p0) { return null; }
  public boolean getBool(Object p0) { return false; }
  public double getDouble(Object p0) { return 0; }
  public int getInt(Object p0) { return 0; }
}
