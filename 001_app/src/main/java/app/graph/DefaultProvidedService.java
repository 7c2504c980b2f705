package app.graph;

/**
 * The service of the default and fallback providers.
 */
final class DefaultProvidedService extends ProvidedService {
	/**
	 * Package-private, so only classes in this package create the service.
	 */
	DefaultProvidedService(Marker marker) {
	}
}
