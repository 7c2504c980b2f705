// Stand-in for the graph library's absent core: the core behind LayersImpl (called members only; holds what it is given, computes nothing).
package app.layout.hierarchic.incremental;

import C.B.R.C.H;
public class LayerList {
  public int size() { return 0; }
  public Object /*Layer*/ get(int p0) { return null; }
  public Object /*Layer*/ insert(byte p0, int p1) { return null; }
  public void remove(int p0) { }
  public app.layout.hierarchic.incremental.LayerList createInstance() { return null; }
}
