/*
 * Registers the yFiles graph defaults with a model registry.
 */
package graphml.parse.yfiles;

import graphml.parse.ElementScope;
import app.graphml.parse.writer.ModelRegistry;
import app.graphml.parse.writer.Registrar;

class GraphDefaultsHandler implements Registrar
{
	private final YFilesParser parser;

	GraphDefaultsHandler(YFilesParser parser)
	{
		this.parser = parser;
	}

	/**
	 * Adds a GeometryHandler for the GEOMETRY scope.
	 */
	public void register(ModelRegistry registry)
	{
		registry.addHandler(new GeometryHandler(), ElementScope.GEOMETRY);
	}
}
