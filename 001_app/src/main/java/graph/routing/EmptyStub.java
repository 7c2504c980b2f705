/*
 * Defines an empty package-private class with no declared members at all.
 */
package graph.routing;

class EmptyStub {
}
