// Stand-in for the graph library's absent core: the core behind IntDSPImpl (called members only; holds what it is given, computes nothing).
package app.layout.planar;

import app.reflect.XNodeList;
import app.reflect.ValueReader;
import app.reflect.LayoutNode;
import app.reflect.Graph2;
public class BaseField {

  // members the graph API wrapper IntDSPImpl calls
  public void init(Graph2 p0) { }
  public void dispose() { }
  public app.reflect.XNodeList start(LayoutNode p0, LayoutNode p1, ValueReader p2) { return null; }
}
