package app.graphml.parse.writer;

/**
 * Adds its keys and handlers to the registry of each document written.
 */
public interface Registrar {
	/**
	 * Runs for each document written and fills that document's own registry.
	 */
	public void register(ModelRegistry registry);
}
