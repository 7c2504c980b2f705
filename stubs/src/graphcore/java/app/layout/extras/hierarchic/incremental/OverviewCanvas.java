// Stand-in for the graph library's absent core: the core behind IntValueHolderAdapterImpl (called members only; holds what it is given, computes nothing).
package app.layout.extras.hierarchic.incremental;

public class OverviewCanvas {
  public Object get(Object /*?GraphBase.unwrap(_o1,(Object.class))*/ p0) { return null; }
  public boolean getBool(Object /*?GraphBase.unwrap(_o1,(Object.class))*/ p0) { return false; }
  public double getDouble(Object /*?GraphBase.unwrap(_o1,(Object.class))*/ p0) { return 0; }
  public int getInt(Object /*?GraphBase.unwrap(_o1,(Object.class))*/ p0) { return 0; }
}
