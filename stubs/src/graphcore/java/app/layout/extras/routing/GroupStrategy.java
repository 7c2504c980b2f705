// Stand-in for the graph library's absent core: the group strategy of the channel router's strategy layout (holds its input; assigns no layers, so every node stays in layer 0)
package app.layout.extras.routing;

import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;
import app.reflect.TNodeList;
import app.reflect.ValueReader;

public class GroupStrategy {
  private LayoutGraph2 graph;
  private int layerCount;

  /** Would write each node's layer into the mapping; the layering is absent. */
  public void assign(Object context, LayoutGraph2 graph, Mapping layers, int count, TNodeList primaryGroup,
      TNodeList secondaryGroup, ValueReader nodeIds, ValueReader edgeIds, ValueReader sourcePorts,
      ValueReader targetPorts, ValueReader sourceGroups, ValueReader targetGroups) {
    this.graph = graph;
    this.layerCount = count;
  }
}
