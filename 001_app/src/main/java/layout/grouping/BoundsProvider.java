package layout.grouping;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import java.awt.geom.Rectangle2D;

/**
 * Base of the providers of a group node's bounds.
 */
public abstract class BoundsProvider {
  protected abstract Rectangle2D getBounds(LayoutGraph2 graph, LayoutNode group, Mapping data);
}
