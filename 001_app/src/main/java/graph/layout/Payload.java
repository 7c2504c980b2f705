package graph.layout;

/**
 * The payload a chained entry carries (identity only).
 */
public class Payload {
}
