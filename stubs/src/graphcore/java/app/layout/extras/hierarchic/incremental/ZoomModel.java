// Stand-in for the graph library's absent core: the core behind HierarchicLayouterImpl (called members only; holds what it is given, computes nothing).
package app.layout.extras.hierarchic.incremental;

public class ZoomModel {
  public byte getType() { return 0; }
}
