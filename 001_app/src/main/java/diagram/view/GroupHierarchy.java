package diagram.view;

import app.reflect.LayoutNode;
import app.graph.grouping.EditModel;

class GroupHierarchy extends AbstractHierarchy {

  private final LayoutNode labelLayout;

  GroupHierarchy(final Graph2 graph, final EditModel model, final int orientation) {
    super(graph, model, orientation);
    // The group node whose inner graph is walked, from the inherited source (the hierarchy).
    labelLayout = source != null ? source.getNodeForGraph(graph) : null;
  }

  void registerBehavior() {
    behaviors.add(new GroupBehavior(this, null));
  }

  static LayoutNode getLayout(final GroupHierarchy thiz) {
    return thiz.labelLayout;
  }
  
}
