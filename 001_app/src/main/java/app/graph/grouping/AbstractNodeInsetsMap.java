/*
 * Maps a layout node to insets by calling the subclass hook insetsOf for the wrapped graph. When
 * the hook returns null, one shared instance with 15 on every side is returned instead.
 */
package app.graph.grouping;

import app.geom.hull.Insets2;
import app.graph.Action2;
import app.reflect.LayoutNode;
import diagram.view.Graph2;

abstract class AbstractNodeInsetsMap extends Action2
{
  final Graph2 graph;

  final Insets2 defaultInsets;

  AbstractNodeInsetsMap(final Graph2 graph)
  {
    this.graph = graph;
    this.defaultInsets = new Insets2(15, 15, 15, 15);
  }

  public Object get(Object mapped)
  {
    Insets2 insets = insetsOf(graph, (LayoutNode) mapped);

    return (insets != null) ? insets : defaultInsets;
  }

  abstract Insets2 insetsOf(Graph2 graph, LayoutNode node);

}
