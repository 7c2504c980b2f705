package app.layout.extras.routing;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;

/**
 * routeSharedEdges finds chains through edgeOriginMap, so it needs the entries written by
 * routeEdgeBends. In OrthogonalEdgeRouter, routeEdgeBends returns the last dummy, or null when the
 * edge is left unsplit.
 */
interface EdgeRouter2 {

    /**
     * calls the routeEdgeBends method for each edge to redirect
     * the edges and insert dummy nodes into them
     * @see #routeEdgeBends
     */
    void routeAllEdges(LayoutGraph2 g, Mapping layerMap,
                              Mapping edgeOriginMap);

    /**
     * Inserts Dummy nodes as deep as their distance in the layeredness,
     * and connects the segments among them.
     */
    LayoutNode routeEdgeBends(LayoutGraph2 g, LayoutEdge edge,
                              Mapping layerMap,
                              Mapping edgeOriginMap);

    /**
     * Rearranges the dummy nodes introduced by the redirection of edges
     * for serving as control points of the polyline segments of these edges.
     */
    void routeSharedEdges(LayoutGraph2 g, Mapping layerMap,
                                 Mapping edgeOriginMap);
}
