/*
 * Computes, for each node reached by a tree traversal, the box around all points of its edges, and
 * stores the box size and lower corner in the builder's layout graph. RouteBuilder creates it
 * before it assigns routes, and the builder's static accessors give it the routing graph and
 * layout graph.
 */
package app.routing;

import app.geom.hull.PointCursor;
import app.layout.engine.routing.tree.NodeItem;
import app.layout.engine.routing.tree.NodeVisitor;
import app.layout.engine.routing.tree.VisitItem;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

class BoundsCollector implements NodeVisitor {
    private final RouteBuilder builder;

    private BoundsCollector(RouteBuilder rb){
        builder = rb;
    }
                /**
                 * Empty and root items are skipped, and every other item is marked visited before
                 * its box is measured. Example: points (2,5) and (8,1) give origin (2,1) and
                 * bounds of 6 by 4.
                 */
                public void onSegmentVisit(VisitItem q){
                    if(q.isEmpty()) return;
                    if(q.isRoot()) return;
                    LayoutNode gr = ((NodeItem) q).getNode();
                    RouteBuilder.weightsOf(builder).markVisited(gr);
                    double xMin = Double.MAX_VALUE;
                    // The maximum starts at -Double.MAX_VALUE because Double.MIN_VALUE is positive
                    // and would miss negative coordinates. If the node has no points, the width
                    // becomes negative infinity.
                    double xMax = -Double.MAX_VALUE;
                    double yMin = Double.MAX_VALUE;
                    double yMax = -Double.MAX_VALUE;
                    EdgeCursor ec = RouteBuilder.graphOf(builder).nodesOf(gr).toView();
                    while(ec.hasNext()){
                        LayoutEdge current = ec.current();
                        PointCursor pc = RouteBuilder.weightsOf(builder).edgesOf(current).cursor();
                        while(pc.hasNext()){
                            double x = pc.current().getX();
                            double y = pc.current().getY();
                            if(x<xMin) xMin = x;
                            if(x>xMax) xMax = x;
                            if(y<yMin) yMin = y;
                            if(y>yMax) yMax = y;
                            pc.advance();
                            if(RoutingContext.OFF) break;
                        }
                        ec.advance();
                        if(RoutingContext.OFF) break;
                    }
                    RouteBuilder.weightsOf(builder).setBounds(gr, xMax-xMin, yMax-yMin);
                    RouteBuilder.weightsOf(builder).setOrigin(gr, xMin, yMin);
                }

    BoundsCollector(RouteBuilder rb, MarkerArg marker){
        this(rb);
    }
            }
