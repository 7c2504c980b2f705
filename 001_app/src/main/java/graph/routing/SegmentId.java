package graph.routing;

/**
 * Identifies a segment (identity key).
 */
public class SegmentId {
}
