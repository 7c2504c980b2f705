package layout.grouping;

import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.TableHost;
import app.reflect.EdgeCursor;
import app.reflect.XNodeList;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * This layout arranges the graph layer by layer, where a layer
 * holds the content of a group node.
 */
public class GridLayout extends TableHost
{

  /**
   * Created anew by each non-empty doLayout call and disposed on both of its exits.
   */
  private LayoutTransaction context;

  private Placer placer = new Placer();

  public GridLayout(Layout delegate)
  {
    super(delegate);
  }

  public GridLayout() { }

  /**
   * This calculates the number of layers to divide the graph into, and
   * stores each node's layer index in the given map.
   *
   * @param graph Graph to analyze.
   * @param layerIndices An empty node map. Before this method exits,
   * layerIndices will contain a map from nodes to integer layers.
   * @return The number of layers.
   */
  protected int countLayers(LayoutGraph2 graph, Mapping layerIndices)
  {
    // The descendants of the root are reordered before layers are numbered, so their order decides
    // which group node gets which layer index.
    TNodeList rootNodes = context.getDescendants(context.getRoot());
    rootNodes.reorder();

    // By default, assign every node to layer -1.
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
    {
      // -1 marks a node as unassigned; markSubtree only claims nodes with a negative index.
      layerIndices.setInt(nc.node(), -1);
    }

    int n = 0;
    for (NodeCursor nc = rootNodes.nodes(); nc.ok(); nc.next())
    {
      LayoutNode node = nc.node();
      // A group node with no in- or out-edges starts its own layer, but only if it claims at least
      // one node. The group node itself is not marked here, so the final pass gives it a later
      // layer than its content.
      if (context.isGroupNode(node) && context.getInEdges(node).isEmpty() && context.getOutEdges(node).isEmpty() && markSubtree(graph, node, layerIndices, n) > 0)
      {
        // A new layer was successfully marked
        // starting from this node.
        n++;
      }
    }

    // The top-level nodes that are still unassigned share one more layer.
    if (markSubtree(graph, null, layerIndices, n) > 0)
    {
      n++;
    }

    return n;
  }

  /**
   * This traverses the nodes below the given root and puts all
   * nodes that have no layer yet into the given layer.
   *
   * @param graph Graph reference.
   * @param root The root node.
   * @param layerIndices The layer mapping.
   * @param layer Layer index of root
   * @return Number of nodes that were assigned to the layer.
   */
  int markSubtree(Graph2 graph, LayoutNode root, Mapping layerIndices, int layer)
  {
    // Returns 0 when every child already has a layer, which lets the caller skip that layer index.
    int n = 0;
    for (NodeCursor nc = context.getChildren(root).nodes(); nc.ok(); nc.next())
    {
      LayoutNode node = nc.node();
      int subLayer = layerIndices.getInt(node);

      // Nodes that already have a layer keep it.
      if (subLayer >= 0)
      {
        // The subtree of an already assigned node is not visited either, so its nested nodes also
        // keep their layers.
        continue;
      }

      layerIndices.setInt(node, layer);
      n++;

      if (context.isGroupNode(node))
      {
        // Nested group content joins the same layer, and its count is added to this one.
        n += markSubtree(graph, node, layerIndices, layer);
      }
    }
    return n;
  }

  /**
   * Computes the layout.
   */
  public void doLayout(LayoutGraph2 graph)
  {
    // Returns before a context exists, so nothing has to be disposed on this path.
    if (graph.isEmpty())
    {
      return;
    }

    context = new LayoutTransaction(graph);

    placer.init(getCoreLayouter());

    placer.configure(getCoreLayouter());

    // Count the number of layers in this graph.
    Mapping layerIndex = graph.createNodeMap();
    int n = countLayers(graph, layerIndex);

    // Lists for each of the defined layers.
    TNodeList[]
      nodes = new TNodeList[n];
    XNodeList[]
      edges = new XNodeList[n];
    Rect[]
      boxes = new Rect[n];
    LayoutNode[]
      groups = new LayoutNode[n];

    // Initialize node/edge assignment lists.
    for (int i = 0; i < n; i++)
    {
      nodes[i] = new TNodeList();
      edges[i] = new XNodeList();
    }

    // Ensure that edges are layered by their source node.
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next())
    {
      LayoutEdge edge = ec.edge();

      // An edge is laid out with the layer of its source node.
      edges[layerIndex.getInt(edge.source())].add(edge);
      // Everything is hidden first, so each pass below sees exactly one layer.
      graph.hideEdge(edge);
    }

    // Assign nodes to layers and hide them.
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
    {
      LayoutNode node = nc.node();

      nodes[layerIndex.getInt(node)].add(node);
      graph.hideNode(nc.node());
    }

    for (int i = 0; i < n; i++)
    {
      // Only the nodes and edges of the current layer are visible.
      for (NodeCursor nc = nodes[i].nodes(); nc.ok(); nc.next())
      {
        graph.unhideNode(nc.node());
      }

      for (EdgeCursor ec = edges[i].edges(); ec.ok(); ec.next())
      {
        graph.unhideEdge(ec.edge());
      }

      // The layout runs on the visible layer only.
      super.doLayout(graph);

      // Find the group node of a later layer that encloses this layer.
      for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
      {
        // The first node whose parent has a later layer gives the group that encloses layer i. The
        // last layer has no such node, so its entry stays null.
        LayoutNode node = context.getParent(nc.node());

        if (node != null && layerIndex.getInt(node) > i)
        {
          groups[i] = node;
          break;
        }
      }

      if (groups[i] != null)
      {
        // Layer size, taken before the group node is resized.
        Rectangle
          bounds = graph.getBoundingBox();

        // With no grid, snapToGrid returns its argument, both offsets are 0 and the bounds stay as
        // they are.
        Rectangle2D
          groupBounds = placer.computeBounds(graph, groups[i], context.getChildren(groups[i]));

        // Offsets of the center from the next grid position.
        double
          ddx = snapToGrid(groupBounds.getCenterX()) - groupBounds.getCenterX(),
          ddy = snapToGrid(groupBounds.getCenterY()) - groupBounds.getCenterY();

        // Enlarge the bounds so that the center lies on the grid.
        if (ddx < 0)
        {
          // Moving x by 2*ddx and adding -2*ddx to the width shifts the center by ddx. With grid
          // 10 and center 23, ddx is -3 and the new center is 20.
          groupBounds.setFrame(
            groupBounds.getX() + 2 * ddx,
            groupBounds.getY(),
            groupBounds.getWidth() - 2 * ddx,
            groupBounds.getHeight()
          );
        }
        else if (ddx > 0)
        {
          // Growing the width by 2*ddx moves the center by ddx. With center 27 and grid 10, it
          // moves to 30.
          groupBounds.setFrame(
            groupBounds.getX(),
            groupBounds.getY(),
            groupBounds.getWidth()  + 2 * ddx,
            groupBounds.getHeight()
          );
        }

        if (ddy < 0)
        {
          groupBounds.setFrame(
            groupBounds.getX(),
            groupBounds.getY() + 2 * ddy,
            groupBounds.getWidth(),
            groupBounds.getHeight() - 2 * ddy
          );
        }
        else if (ddy > 0)
        {
          groupBounds.setFrame(
            groupBounds.getX(),
            groupBounds.getY(),
            groupBounds.getWidth(),
            groupBounds.getHeight() + 2 * ddy
          );
        }

        // Remember the position of the bounds and the size of the layer.
        boxes[i] = new Rect(
          groupBounds.getX(),
          groupBounds.getY(),
          bounds.width,
          bounds.height);

        // The group node takes the size of the enlarged bounds.
        graph.setSize(
          groups[i],
          groupBounds.getWidth(),
          groupBounds.getHeight()
        );
      }

      // The layer is hidden again before the next one is shown.
      for (EdgeCursor ec = edges[i].edges(); ec.ok(); ec.next())
      {
        graph.hideEdge(ec.edge());
      }

      for (NodeCursor nc = nodes[i].nodes(); nc.ok(); nc.next())
      {
        graph.hideNode(nc.node());
      }
    }

    // Show all nodes and edges again.
    for (int i = 0; i < n; i++)
    {
      // All nodes are shown before any edge, so no edge is shown while an end node is still
      // hidden.
      for (NodeCursor nc = nodes[i].nodes(); nc.ok(); nc.next())
      {
        graph.unhideNode(nc.node());
      }
    }

    for (int i = 0; i < n; i++)
    {
      for (EdgeCursor ec = edges[i].edges(); ec.ok(); ec.next())
      {
        graph.unhideEdge(ec.edge());
      }
    }

    if (getGridSpacing() <= 0.0)
    {
      // Without a grid, each layer is moved to the location of its group node.
      for (int i = n - 2; i >= 0; i--)
      {
        // Descending order puts each group, which lies in a later layer, in place before the layer
        // it encloses is moved to it. The last layer has no group, so the loop starts at n-2.
        LayoutNode group = groups[i];

        moveLayer(graph, nodes[i], edges[i], graph.getLocation(group), boxes[i]);
      }
      context.dispose();
      graph.disposeNodeMap(layerIndex);

      return;
    }

    // With a grid, the offsets of the layers are snapped to the grid.
    for (int i = n - 2; i >= 0; i--)
    {
      LayoutNode group = groups[i];

      // Only the offset is snapped, so a layer moves by whole grid steps. With grid 10, group x 47
      // and box x 20, the offset 27 becomes 30 and x becomes 50.
      double
        ddx = snapToGrid(graph.getX(group) - boxes[i].getX()),
        ddy = snapToGrid(graph.getY(group) - boxes[i].getY()),
        x = boxes[i].getX() + ddx,
        y = boxes[i].getY() + ddy;

      moveLayer(graph, nodes[i], edges[i], new Point2(x, y), boxes[i]);
    }
    context.dispose();
    graph.disposeNodeMap(layerIndex);
  }

  private double snapToGrid(double d)
  {
    // A spacing of exactly 0 leaves d unchanged. Otherwise d is rounded to the nearest multiple,
    // with halves rounded up: 25 becomes 30 on a grid of 10.
    double
      g = getGridSpacing();

    return g == 0d ?
      d :
      Math.round(d / g) * g;
  }

}
