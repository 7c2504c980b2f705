// Stand-in for the graph library's absent core: the group layout stage (its settings; lays out nothing)
package layout.grouping;

import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

public class AbstractGroupLayout {
  /** The selected nodes and edges a selection-only run works on. */
  public static final class Selection {
    private final java.util.Set<Object> nodes = new java.util.HashSet<>();
    private final java.util.Set<Object> edges = new java.util.HashSet<>();

    public boolean isNodeSelected(Object n) { return nodes.contains(n); }
    public boolean isEdgeSelected(Object e) { return edges.contains(e); }
  }

  private final Selection selection = new Selection();
  private final java.util.Set<LayoutNode> fixedNodes = new java.util.HashSet<>();

  private BoundsSpec boundsSpec;

  private boolean fixedOnly;

  private Layout coreLayout;

  private NodeBoundsProvider layouter;


  /** Runs the core layout on the graph (the grouping itself is absent). */
  public void doLayout(LayoutGraph2 a0) {
    if (coreLayout != null) {
      coreLayout.doLayout(a0);
    }
  }

  public NodeBoundsProvider getLayouter() {
    return layouter;
  }

  public void setLayouter(NodeBoundsProvider a0) {
    this.layouter = a0;
  }

  public Layout getCoreLayout() {
    return coreLayout;
  }

  public void setCoreLayout(Layout a0) {
    this.coreLayout = a0;
  }

  public static boolean isFixed(AbstractGroupLayout a0, LayoutNode a1) {
    return a0.fixedNodes.contains(a1);
  }

  public static boolean isGroupNode(AbstractGroupLayout a0, LayoutNode a1, LayoutTransaction a2) {
    return a2.isGroupNode(a1);
  }

  public static Selection getSelection(AbstractGroupLayout a0) {
    return a0.selection;
  }

  public void setFixedOnly(boolean a0) {
    this.fixedOnly = a0;
  }

  public boolean isFixedOnly() {
    return fixedOnly;
  }

  public void setBoundsSpec(BoundsSpec a0) {
    this.boundsSpec = a0;
  }

  public BoundsSpec getBoundsSpec() {
    return boundsSpec;
  }

  /** Hook for the layout of one group of edges (subclasses route it); the core that calls it is absent. */
  protected void layoutGroup(LayoutGraph2 graph, app.reflect.XNodeList group) {
  }
}
