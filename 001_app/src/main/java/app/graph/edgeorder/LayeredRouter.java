package app.graph.edgeorder;

import graph.layout.Counts;
import graph.layout.GraphUtil;
import app.layout.core.EdgeBundler;
import app.layout.planar.GraphPath;
import app.layout.core.Obstacle2;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;

public class LayeredRouter extends EdgeBundler {

  private EdgeSettingsMap lengthMap;


  public LayeredRouter(final Obstacle2 stage) {
    super(stage);
  }


  /**
   * Puts every edge touching one of the graph's node groups into a list of
   * its own and all remaining edges into one shared list.
   */
  protected LayoutNodeList[] splitComponents(final GraphPath layer) {
    final Graph2 root = layer.getGraph();
    final TNodeList[] components = GraphUtil.getComponents(root);
    // Indexed by edge.index(), so edge indices must lie below edgeCount().
    final boolean[] covered = new boolean[root.edgeCount()];

    for(int i = 0; i < components.length; i++) {
      final TNodeList component = components[i];
      component.prepare();

      for(NodeCursor nodes = component.nodes(); nodes.ok(); nodes.next()) {
        final LayoutNode node = nodes.node();

        // Every edge touching any node of a component is marked, and so later gets a list of its
        // own.
        for(EdgeCursor cur = node.incidentEdges(); cur.ok(); cur.next())
          covered[cur.edge().index()] = true;
      }
    }

    final LayoutNodeList result = new LayoutNodeList();

    // Edges that belong to no group
    final LayoutNodeList rest = new LayoutNodeList();

    // Populate the separated components
    for(EdgeCursor cur = root.edges(); cur.ok(); cur.next()) {
      final LayoutEdge edge = cur.edge();

      if(covered[edge.index()]) {
        final LayoutNodeList single = new LayoutNodeList();
        single.add(edge);
        result.add(single);
      } else {
        rest.add(edge);
      }
    }

    // Add remaining edges to list
    if(rest.size() > 0) {
      result.add(rest);
    }

    return (LayoutNodeList[])result.toArray(new LayoutNodeList[result.size()]);
  }


  /**
   * Groups the edges by component index and returns one list per used index.
   */
  protected LayoutNodeList[] createBundles(final GraphPath layer) {
    final Graph2 root = layer.getGraph();
    final Mapping nodeMap = root.createNodeMap();
    final EdgeSettingsMap componentMap = root.createEdgeMap();

    // The arrays below are sized by count, so every component label must be in 0..count-1.
    final int count = Counts.label(root, componentMap, nodeMap);

    Counts.relabel(root, componentMap, count);

    // 1. At every node flagged in the node map, merge the components that
    // meet there with length-1 edges into the first such component

    for(NodeCursor nodes = root.nodes(); nodes.ok(); nodes.next()) {
      final LayoutNode node = nodes.node();
      if(nodeMap.getBool(node)) {
        final boolean[] targetBits = new boolean[count];
        final boolean[] topBits = new boolean[count];
        final boolean[] bottomBits = new boolean[count];

        for(EdgeCursor cur = node.incidentEdges(); cur.ok(); cur.next()) {
          final LayoutEdge edge = cur.edge();

          final int component = componentMap.getInt(edge);

          final int length = lengthMap.getInt(edge);

          // Length-1 edges mark "top" when they leave the node and "target" when they enter it.
          // Any other length marks "bottom".
          if(length == 1) {
            if(edge.source() == node)
              topBits[component] = true;
            else
              targetBits[component] = true;
          } else
            bottomBits[component] = true;
        }

        int masterIndex = -1;

        // The loop breaks at the first component with two kinds, so masterIndex is that lowest
        // index.
        for(int i = 0; i < count; i++) {
          if((targetBits[i] && topBits[i]) ||
              (topBits[i] && bottomBits[i]) ||
              (targetBits[i] && bottomBits[i])) {
            if(masterIndex < 0)
              masterIndex = i;
            break;
          }
        }

        // No master triggers no relabelling.
        if(masterIndex >= 0) {
          for(EdgeCursor cur = root.edges(); cur.ok(); cur.next()) {
            final int component = componentMap.getInt(cur.edge());
            // Edges anywhere in the graph are relabelled. Nodes visited later therefore read the
            // merged labels.
            if((targetBits[component] && topBits[component]) || (topBits[component] && bottomBits[component]) || (targetBits[component] && bottomBits[component]))
              componentMap.setInt(cur.edge(), masterIndex);
          }
        }
      }
    }

    // 2. Build the array of bundle arrays with the correct dimension
    // and populate individual edge entries

    final LayoutNodeList[] bundles = new LayoutNodeList[count];

    for(EdgeCursor cur = root.edges(); cur.ok(); cur.next()) {
      final int component = componentMap.getInt(cur.edge());
      if(bundles[component] == null) bundles[component] = new LayoutNodeList();
      bundles[component].add(cur.edge());
    }

    // 3. Create the final array list by populating each component bundle
    final LayoutNodeList result = new LayoutNodeList();

    // Unused labels are dropped, so the result is in label order and may be shorter than count.
    for(int i = 0; i < count; i++) {
      if(bundles[i] != null)
        result.add(bundles[i]);
    }

    // Get rid of the extraneous Maps
    root.disposeNodeMap(nodeMap);
    root.disposeEdgeMap(componentMap);

    return (LayoutNodeList[])result.toArray(new LayoutNodeList[result.size()]);
  }


  /**
   * Must be set before createBundles, which reads it for every edge at a flagged node.
   */
  public void setLengthMap(final EdgeSettingsMap map) { this.lengthMap = map; }

  public void setBendMap(final EdgeSettingsMap map) {}

  public LayoutNode createInitialPath() {
    return null;
  }


  public LayoutNode createCursor() {
    return null;
  }

}
