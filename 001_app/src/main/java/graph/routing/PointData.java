package graph.routing;

/**
 * Data attached to an intermediate point (none beyond its identity).
 */
public class PointData {
}
