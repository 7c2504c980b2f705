/*
 * Writes each edge's route into the layout graph from the routing graph. run first visits the node
 * index with BoundsCollector, which sets each node's bounds and origin. It then takes each edge in
 * the given list and gathers the points of its segments. The first and last points are stored as
 * the edge's head and tail, and the remaining points are linked to the edge. The static accessors
 * let BoundsCollector reach the private graph and layout graph.
 */
package app.routing;

import app.geom.hull.Point2;
import app.layout.LayoutGraph;
import app.layout.engine.routing.graph.RoutingGraph;
import app.layout.engine.routing.tree.NodeIndex;
import app.layout.engine.routing.tree.Traversal;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNodeList;
import app.reflect.XNodeList;

public class RouteBuilder {
    private RoutingGraph graph;
    private LayoutGraph weights;
    private NodeIndex nodeIndex;
    private XNodeList edgeSet;
    public RouteBuilder(RoutingGraph gx, XNodeList el){
        graph = gx;
        weights = (LayoutGraph) graph.getLayoutGraph();
        nodeIndex = graph.getNodeIndex();
        edgeSet  = el;
    }
    public static void route(RoutingGraph gx, XNodeList el){
        (new RouteBuilder(gx, el)).run();
    }
    public void run(){
        notifyGraphListener();
        assignRoutes();
    }
    private void assignRoutes(){
        EdgeCursor ec = edgeSet.toView();
        while(ec.hasNext()){
            XNodeList chain = new XNodeList();
            LayoutEdge current = ec.current();
            // An edge that is not yet weighted gets a weight before its points are read, and
            // weighted edges are left as they are.
            if(weights.isWeighted(current)){
            } else {
                weights.setWeight(current);
            }
            chain = graph.listOf(current);
            LayoutNodeList wp;
            // An edge with a chain list takes points from both ends of the chain. For example, for
            // chain [a, b], wp holds a's points followed by b's points.
            if(chain!=null){
                wp = collectConnected(chain.firstElement());
                wp.addAll(collectConnected(chain.lastElement()));
            } else {
                wp = collectConnected(current);
            }
            weights.setHead(current, (Point2) wp.firstElement());
            weights.setTail(current, (Point2) wp.lastElement());
            // drop the two end points, only the inner bends are linked
            wp.removeFirstElement(wp.xDegree());
            wp.removeFirstElement(wp.yDegree());
            weights.link(current, wp);
            ec.advance();
            if(RoutingContext.OFF) break;
        }
    }
    /**
     * Returns the first node, each segment's nodes in order, and then the last node appended.
     */
    private LayoutNodeList collectConnected(LayoutEdge e){
        LayoutNodeList nl = new LayoutNodeList();
        LayoutEdge side = graph.parentOf(e);
        XNodeList chain = null;
        EdgeCursor ec =  null;
        // When e has a parent, its segments come from the parent, and segments that the graph
        // reports as removed are taken out of that list first.
        if(side!=null){
            chain = graph.segmentsOf(side);
            ec = chain.toView();
            while(ec.hasNext()){
                LayoutEdge cur = ec.current();
                boolean removed = graph.isRemoved(cur);
                if(RoutingContext.OFF) break;
                if(removed){
                    chain.remove(cur);
                }
                ec.advance();
            }
        } else {
            chain = graph.segmentsOf(e);
        }
        // If there is no segment list, e alone serves as its only segment.
        if(chain==null){
            chain = new XNodeList(e);
        }
        ec = chain.toView();
        ec.toStart();
        Point2 n = weights.firstNodeOf(ec.current());
        nl.add(n);
        while(ec.hasNext()){
            LayoutEdge current = ec.current();
            nl.addAll(weights.nodesOf(current));
            ec.advance();
            if(RoutingContext.OFF) return nl;
        }
        ec.toEnd();
        n = weights.lastNodeOf(ec.current());
        nl.add(n);
        return nl;
    }
    private void notifyGraphListener(){
        Traversal.visit(new BoundsCollector(this, null), nodeIndex);
    }
    static LayoutGraph weightsOf(RouteBuilder rb){
        return rb.weights;
    }
    static RoutingGraph graphOf(RouteBuilder rb){
        return rb.graph;
    }
   
}
