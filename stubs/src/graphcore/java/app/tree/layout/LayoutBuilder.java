// Stand-in for the graph library's absent core: the builder of a tree layout's part placement (order, style, size; places nothing)
package app.tree.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.util.EdgeDescriptors;

public class LayoutBuilder extends GroupLayoutBase {
  private final Mapping indexMap = EdgeDescriptors.newMapping();

  public void setStyle(double s) { }

  public void setConfig(double c) { }

  /** The node a mirror node stands for. */
  public LayoutNode toLayoutNode(LayoutNode copy) { return mapTargetNode(copy); }

  public static Mapping indexMap(LayoutBuilder b) { return b.indexMap; }

  /** Places nothing. */
  protected void layoutGraph(LayoutGraph2 work) { }
}
