/*
 * Maps a layout node to the minimum size reported by its realizer's SizeProvider. When the
 * realizer has none, it returns one shared zero-size point. HierarchyManager installs it as the
 * graph's minimum-bounds provider.
 */
package app.graph.grouping;

import app.geom.hull.DoublePoint;
import app.graph.Action2;
import app.reflect.LayoutNode;
import diagram.view.Graph2;
import diagram.view.SizeProvider;

public class NodeLabelSizeMap extends Action2
{
  private final Graph2 graph;
  private DoublePoint defaultSize;

  public NodeLabelSizeMap(final Graph2 graph)
  {
    defaultSize = new DoublePoint(0, 0);
    this.graph = graph;
  }

  public Object get(Object key)
  {
    LayoutNode node = (LayoutNode) key;
    SizeProvider sizeProvider = graph.getRealizer(node).getSizeProvider();
    if(sizeProvider != null) {
      return sizeProvider.getMinSize();
    }
    return defaultSize;
  }
}
