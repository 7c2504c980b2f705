package app.graph;

/**
 * The core behind the graph API's Generics helper; it has no members of its own.
 */
public class Boundable {
}
