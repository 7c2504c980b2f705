package graph.routing;

/**
 * Routing data of an edge request (none beyond its identity).
 */
public class EdgeInfo {
}
