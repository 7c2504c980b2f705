package app.layout.align;

/**
 * The result of placing a group (none beyond its identity).
 */
public class PlacementResult {
}
