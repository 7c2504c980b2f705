package app.graph;

/**
 * The provider used when no other is registered: hands out the default service.
 */
final class FallbackProvider extends Provider {
	FallbackProvider(Marker marker) {
	}

	public ProvidedService instance() {
		// A new service on each call; callers share none.
		return new DefaultProvidedService(null);
	}
}
