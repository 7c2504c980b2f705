// Stand-in for the graph library's absent core: the core behind PortAllocatorImpl (called members only; holds what it is given, computes nothing).
package app.layout.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;

public class PortAssigner {
  public void assignPorts(LayoutGraph2 p0, LayerList p1, DataProvider p2, ItemFactoryCore p3) { }
}
