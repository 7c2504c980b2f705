// Stand-in for the graph library's absent core: the core behind MultiComponentLayererImpl (called members only; holds what it is given, computes nothing).
package app.layout.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;
import java.util.Comparator;

public class ComponentLayerer {
  private SingleComponentLayerer singleComponentLayerer;
  private ComponentsMerger merger;
  private Comparator componentComparator;

  public void assignLayers(LayoutGraph2 p0, LayerList p1, DataProvider p2) { }
  public Object /*Layerer*/ getSingleComponentLayerer() { return singleComponentLayerer; }
  public void setSingleComponentLayerer(SingleComponentLayerer p0) { this.singleComponentLayerer = p0; }
  public Object /*LayeredComponentsMerger*/ getMerger() { return merger; }
  public void setMerger(ComponentsMerger p0) { this.merger = p0; }
  public Comparator getComponentComparator() { return componentComparator; }
  public void setComponentComparator(Comparator p0) { this.componentComparator = p0; }
}
