package layout.organic.force;

import app.reflect.LayoutNode;

/**
 * Horizontal extent and layer of a node.
 */
public interface BoundsProvider {
  int getLayerIndex(LayoutNode node);

  /**
   * The node's horizontal extent runs from this value to getMaxX.
   */
  double getMinX(LayoutNode node);

  double getMaxX(LayoutNode node);
}
