package app.geom.hull;

/**
 * A point of a hull under construction.
 */
class HullNode {
}
