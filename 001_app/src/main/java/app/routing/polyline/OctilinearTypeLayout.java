package app.routing.polyline;

/**
 * A layout module whose scope selection is filtered to the edges at selected nodes (the owner of
 * {@link EdgeEndpointSelectedFilter}).
 */
public interface OctilinearTypeLayout {
}
