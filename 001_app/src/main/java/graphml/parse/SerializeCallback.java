/*
 * Callback that writes a graph using a given format and write context.
 */
package graphml.parse;

import app.reflect.Graph2;
import app.graphml.parse.core.GraphFormat;
import app.graphml.parse.core.GraphMLException;
import app.graphml.parse.writer.WriteContext;

interface SerializeCallback
{
	public void serialize(Graph2 graph, GraphFormat format, WriteContext context) throws GraphMLException;
}
