package diagram.view;

import app.reflect.LayoutNode;
import app.graph.grouping.EditModel;

class GroupHierarchy extends AbstractHierarchy {

  private final LayoutNode labelLayout;

  GroupHierarchy(final Graph2 graph, final EditModel model, final int orientation) {
    super(graph, model, orientation);
    // Created once from the inherited source. The field is final and is never replaced.
    labelLayout = PathBuilder.createLayout(source);
  }

  void registerBehavior() {
    behaviors.add(new GroupBehavior(this, null));
  }

  static LayoutNode getLayout(final GroupHierarchy thiz) {
    return thiz.labelLayout;
  }
  
}
