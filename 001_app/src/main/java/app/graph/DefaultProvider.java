package app.graph;

/**
 * Provider that returns a new {@link DefaultProvidedService} on each call.
 * 
 */
final class DefaultProvider extends Provider {

	/**
	 * Each call creates a separate instance; nothing is cached.
	 */
	public ProvidedService instance() {
		return new DefaultProvidedService(null);
	}
}
