// Stand-in for the graph library's absent core: the core behind OverlapGraphMISImpl (called members only; holds what it is given, computes nothing).
package app.layout.planar;

import java.util.ArrayList;
import app.reflect.XNodeList;
import app.reflect.TNodeList;
public class RadialGroupLayout {

  // members the graph API wrapper OverlapGraphMISImpl calls
  public ArrayList getMis1() { return null; }
  public ArrayList getMis2() { return null; }
  public app.reflect.XNodeList getHiddenEdges() { return null; }
  public void computeMaximumIndependentSets(TNodeList p0, int[] p1) { }
  public void dispose() { }
}
