/*
 * Two-colours nodes during a GraphTraversal walk. It stores each node's Side in the given mapping
 * and clears consistent when an edge joins two nodes of one side.
 */
package graph.layout;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;

// Gives adjacent nodes opposite sides and notes when two neighbours end up on the same side.
class ColorAssigner extends GraphTraversal
{
  /**
   * Stays true until an edge links two nodes with the same Side.
   */
  boolean consistent = true;
  Mapping colors;

  ColorAssigner(Mapping nodeMap) {
    colors = nodeMap;
  }

  protected void colorNode(LayoutNode node, int partitionSize) {
    if (colors.get(node) == null)
    {
      colors.put(node, Side.FIRST);
    }
  }

  protected void colorEdge(LayoutEdge edge, LayoutNode node1, boolean equalPartitions)
  {
    boolean flag = Flags.active;
    LayoutNode node2 = edge.opposite(node1);

    if (colors.get(node1) == null)
    {
      // Takes the side opposite the other end's, and an uncoloured other end (null) yields FIRST.
      colors.put(node1, colors.get(node2) == Side.FIRST ? Side.SECOND : Side.FIRST);

      if (!flag) {
        return;
      }
    }

    if (colors.get(node1) == colors.get(node2))
      consistent = false;
  }

  // GraphTraversal reports through onDiscover and onEdge.
  protected void onDiscover(LayoutNode node, int discoveryTime) {
    colorNode(node, discoveryTime);
  }

  protected void onEdge(LayoutEdge edge, LayoutNode nextNode, boolean firstVisit) {
    colorEdge(edge, nextNode, firstVisit);
  }
}
