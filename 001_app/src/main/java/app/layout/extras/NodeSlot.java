/*
 * Mutable record of an index, an EdgeEvent and an int weight, with package-level fields.
 */
package app.layout.extras;

final class NodeSlot {
   int index;
   EdgeEvent node;
   int weight;
}
