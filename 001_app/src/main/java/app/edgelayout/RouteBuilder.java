package app.edgelayout;

import app.geom.hull.Point2;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

import java.util.List;

/**
 * Builds the routes of the edges in a region.
 */
interface RouteBuilder
{
    /**
     * EPSILON is 0.01. Interface fields are implicitly public, static and final, so every
     * implementation shares this value.
     */
    final static double EPSILON = 1 / 100.0d;

    /**
     * Returns the spacing between two points of an edge.
     */
    double getSpacing(Point2 from,Point2 to,LayoutEdge edge);

    /**
     * Returns the list of routes.
     */
    public List getRoutes();

    /**
     * Returns the node of an edge.
     */
    public LayoutNode getNodeOf(LayoutEdge edge);
    
    /**
     * Returns the source point of an edge entry.
     */
    public Point2 getSourcePoint(LayoutGraph2 graph, EdgeEntry e);
    
    /**
     * Returns the target point of an edge entry.
     */
    public Point2 getTargetPoint(LayoutGraph2 graph, EdgeEntry e);

    /**
     * Creates the segments of a route for the given spacings.
     */
    public List createSegments(double sourceSpacing,double midSpacing,double targetSpacing);
    
    /**
     * Creates a bent route for the given spacings and span.
     */
    public List createBentRoute(double srcSpacing, double midSpacing, double trgSpacing, Span preference);
    
    /**
     * Checks whether a route is feasible at the given position.
     *
     * @return true if the route is feasible
     */
    public boolean isFeasible(double midPos, double orientation, Span span);
    
    /**
     * Returns the edges matching the given source and target orientation.
     */
    public List getEdgesFor(LayoutEdge edge, double srcOr, double trgOr);
}
