package layout.grouping;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import java.awt.geom.Rectangle2D;

/**
 * The group bounds calculator under the name the group layouts give it: the bounds of a group node
 * around its children.
 */
public interface NodeBoundsProvider extends app.layout.grouping.GroupBoundsProvider {
  Rectangle2D getBounds(LayoutGraph2 graph, LayoutNode group, TNodeList children);

  /**
   * Forwards the same arguments unchanged, so implementors need only getBounds. Both give the same
   * bounds unless this is overridden.
   */
  default Rectangle2D computeBounds(LayoutGraph2 graph, LayoutNode group, TNodeList children) {
    return getBounds(graph, group, children);
  }
}
