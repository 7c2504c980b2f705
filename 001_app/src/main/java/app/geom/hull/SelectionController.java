package app.geom.hull;

/**
 * A point kept on the hull's point stack.
 */
class SelectionController {
}
