package app.layout.extras.routing;

import app.geom.hull.Point2;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Link;
import app.reflect.Mapping;
import app.reflect.NodeCursor;

/**
 * Splits edges that span several layers into chains of dummy nodes and later turns each chain back
 * into the bend points of its original edge.
 */
class OrthogonalEdgeRouter implements EdgeRouter2
{
    /**
     * calls the routeEdgeBends method for each edge to redirect
     * the edges and insert dummy nodes into them
     * @see #routeEdgeBends
     */
    public void routeAllEdges(LayoutGraph2 g, Mapping layerMap,
                              Mapping edgeOriginMap) {
        Link rei = g.createEdgeSequence().firstCell();
        for (; rei != null; rei = rei.getNext()) {
            routeEdgeBends(g, (LayoutEdge)rei.getValue(), layerMap,
                           edgeOriginMap);
        }
    }

    /**
     * Inserts Dummy nodes as deep as their distance in the layeredness,
     * and connects the segments among them.
     */
   public LayoutNode routeEdgeBends(LayoutGraph2 g, LayoutEdge edge,
                                    Mapping layerMap,
                                    Mapping edgeOriginMap) {
       LayoutNode srcNode = edge.getSource();
       LayoutNode tgtNode = edge.getTarget();
       int srcLayer = layerMap.getInt(srcNode);
       int tgtLayer = layerMap.getInt(tgtNode);
       // Only a span above one is split. Spans of zero or one, and negative spans, leave the edge
       // as it is and yield null. Example: source on layer 2 and target on layer 5 gives span 3,
       // so two dummies go on layers 3 and 4, joined by three edges.
       int valencyOnLayer = tgtLayer - srcLayer;
       //redirect if (tgtLayer - srcLayer) > 1
       if (valencyOnLayer > 1) {
           Mapping dummyMap = ColorSwatchIcon.createMapping(g);
           LayoutNode dummyNode, current;
           dummyNode = current = null;
           LayoutNode prevNode = srcNode;
           LayoutEdge newEdge;
           for (;valencyOnLayer > 1;
                valencyOnLayer--, prevNode = current) {
               dummyNode = g.createNode();
               dummyMap.put(dummyNode, ColorSwatchIcon.DUMMY);
               g.setNodeCorner(dummyNode, 1, 1);
               g.setNodeLocation(dummyNode, Point2.ZERO);
               newEdge = g.createEdge(prevNode, dummyNode);
               current = dummyNode;
               // Only the first segment takes the source offset of the original edge. The last
               // segment takes the target offset after the loop.
               if (prevNode == srcNode) {
                   g.setEdgeSourceOffset(newEdge,
                                         g.getEdgeSourceOffset(edge));
               }
               layerMap.put(current, layerMap.getInt(prevNode) + 1);
               // An entry here marks a node as a dummy and links it to its original edge.
               // routeSharedEdges relies on both.
               edgeOriginMap.put(current, edge);
           } // end for
           newEdge = g.createEdge(dummyNode, tgtNode);
           g.setEdgeTargetOffset(newEdge, g.getEdgeTargetOffset(edge));
           // Both offsets are read from the edge before it is removed.
           g.removeEdge(edge);
           // Returns the last dummy, which sits one layer above the target.
           return dummyNode;
       } else {
           return null;
       }
   }

   /**
    * Rearranges the dummy nodes introduced by the redirection of edges
    * for serving as control points of the polyline segments of these edges.
    */
    public void routeSharedEdges(LayoutGraph2 g, Mapping layerMap,
                                 Mapping edgeOriginMap) {
        NodeCursor nodeCursor = g.getNodeCursor();
        LayoutEdge originEdge = null;
        LayoutEdge sii = null; // current segment
        LayoutEdge tii = null; // following segment
        LayoutNodeList segmentPoints = null;
        while(nodeCursor.isValid()) {
            LayoutNode dummyNode = nodeCursor.current();
            originEdge = (LayoutEdge) edgeOriginMap.get(dummyNode);
            // only process dummy nodes
            if (originEdge ==  null || g.contains(originEdge)) {
                nodeCursor.advance();
                continue;
            }
            // walk back to the first dummy node of the chain
            LayoutNode nextDummy = dummyNode.getYHead().getSource();
            while (edgeOriginMap.get(nextDummy) != null) {
                dummyNode = nextDummy;
                nextDummy = dummyNode.getYHead().getSource();
            }
            // first dummy node determined, clear the bends of the original edge
            g.clearBends(originEdge);
            // collect the points along the dummy segments
            sii = dummyNode.getYHead();
            segmentPoints = new LayoutNodeList();
            for (;;) {
                // The loop stops at the segment that enters a node that is not a dummy. That last
                // segment is added after the loop.
                if (edgeOriginMap.get(sii.getTarget()) == null) { //not a dummy node ?
                    break;
                }
                Point2 sPoint = g.getEdgeSourcePoint(sii);
                segmentPoints.add(sPoint);
                segmentPoints.addAll(g.getEdgePointList(sii));
                Point2 tPoint = g.getEdgeTargetPoint(sii);
                // A segment whose end points coincide adds that point only once.
                if(!tPoint.equals(sPoint)) segmentPoints.add(tPoint);
                tii = sii.getTarget().getXHead();
                sii = tii;
            }
            Point2 sPoint = g.getEdgeSourcePoint(sii);
            segmentPoints.add(sPoint);
            segmentPoints.addAll(g.getEdgePointList(sii));
            Point2 tPoint = g.getEdgeTargetPoint(sii);
            if(!tPoint.equals(sPoint)) segmentPoints.add(tPoint);
            g.setEdgeRoute(originEdge, segmentPoints);
            nodeCursor.advance();
        } //end while
        // now remove all dummy nodes
        nodeCursor = g.getNodeCursor();
        while (nodeCursor.isValid()) {
            if (edgeOriginMap.get(nodeCursor.current()) != null) { //dummy node ?
                g.removeNode(nodeCursor.current());
            }
            nodeCursor.advance();
        }
    }
}
