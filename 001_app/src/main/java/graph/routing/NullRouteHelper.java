/*
 * Declares an empty package-private class with no members or behavior.
 */
package graph.routing;

class NullRouteHelper {
}
