package graphml.parse;

import app.graphml.parse.writer.KeyDefinition;
import app.graphml.parse.writer.ModelRegistry;

/**
 * Builds a key definition from a model registry.
 */
interface ModelFactory
{
	public KeyDefinition create(ModelRegistry registry);
}
