package app.graph;

/**
 * A marker class.
 * 
 */
class Marker {
}
