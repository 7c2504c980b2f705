package app.geom.hull;

/**
 * A candidate of the hull search.
 */
interface BaseDocument {
}
