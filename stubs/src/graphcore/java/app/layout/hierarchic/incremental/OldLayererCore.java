// Stand-in for the graph library's absent core: the core behind OldLayererWrapperImpl (called members only; holds what it is given, computes nothing).
package app.layout.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;
import app.layout.hierarchic.OldLayerer;

public class OldLayererCore {
  private OldLayerer oldLayerer;

  public void assignLayers(LayoutGraph2 p0, LayerList p1, DataProvider p2) { }
  public Object /*Layerer*/ getOldLayerer() { return oldLayerer; }
  public void setOldLayerer(OldLayerer p0) { this.oldLayerer = p0; }
}
