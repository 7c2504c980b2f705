package app.routing;

/**
 * Marker type for package-private constructors.
 */
class SplitAccessToken {
}
