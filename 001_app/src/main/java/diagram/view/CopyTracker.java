/*
 * Wraps another NetworkConfig so that the copies made through it are recorded. Each copied node is
 * entered in two maps, copy to original and original to copy. Each copied edge is mapped back to
 * its original and appended to a list. Graph creation and graph-data copying go straight to the
 * delegate and record nothing. The maps and the list are supplied by the caller and are filled in
 * place, so after a copy the caller can relate each new node or edge to its source.
 */
package diagram.view;

import app.graph.NetworkConfig;
import app.reflect.XNodeList;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.Map;

class CopyTracker implements NetworkConfig {
   private NetworkConfig delegate;
   private Map nodeOriginals;
   private Map nodeCopies;
   private Map edgeOriginals;
   private XNodeList createdEdges;

   CopyTracker(NetworkConfig delegate, XNodeList createdEdges, Map nodeOriginals, Map nodeCopies, Map edgeOriginals) {
      this.delegate = delegate;
      this.nodeOriginals = nodeOriginals;
      this.nodeCopies = nodeCopies;
      this.edgeOriginals = edgeOriginals;
      this.createdEdges = createdEdges;
   }

   public LayoutEdge copyEdge(Graph2 graph, LayoutNode newSrc, LayoutNode newTgt, LayoutEdge oldEdge) {
      // The delegate does the actual copy, and recording happens only after it returns, so a copy
      // that throws leaves the maps and the list unchanged.
      LayoutEdge output = this.delegate.copyEdge(graph, newSrc, newTgt, oldEdge);
      this.edgeOriginals.put(output, oldEdge);
      this.createdEdges.add(output);
      return output;
   }

   public LayoutNode copyNode(Graph2 graph, LayoutNode oldNode) {
      LayoutNode output = this.delegate.copyNode(graph, oldNode);
      this.nodeOriginals.put(output, oldNode);
      this.nodeCopies.put(oldNode, output);
      return output;
   }

   public Graph2 createGraph() {
      return this.delegate.createGraph();
   }

   public void copyGraphData(Graph2 originalGraph, Graph2 copyGraph, Map oldNodes, Map oldEdges) {
      this.delegate.copyGraphData(originalGraph, copyGraph, oldNodes, oldEdges);
   }

   public void copyGraphData(Graph2 originalGraph, Graph2 copyGraph) {
      this.delegate.copyGraphData(originalGraph, copyGraph);
   }

   // NetworkConfig under its own names
   public Graph2 create() { return createGraph(); }
   public void copy(Graph2 source, Graph2 target) { copyGraphData(source, target); }
   public void copy(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) { copyGraphData(source, target, nodeMap, edgeMap); }
}
