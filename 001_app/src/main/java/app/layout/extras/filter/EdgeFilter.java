package app.layout.extras.filter;

/**
 * An edge filter a cache entry is keyed by.
 */
public class EdgeFilter {
}
