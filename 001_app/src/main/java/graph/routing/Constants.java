package graph.routing;

/**
 * Settings of a route context (none read yet).
 */
public class Constants {
}
