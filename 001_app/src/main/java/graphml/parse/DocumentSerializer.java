/*
 * Serialisation callback that writes a graph into one fixed DOM document.
 */
package graphml.parse;

import app.reflect.Graph2;
import app.graphml.parse.core.GraphFormat;
import app.graphml.parse.core.GraphMLException;
import app.graphml.parse.writer.WriteContext;

import org.w3c.dom.Document;

class DocumentSerializer implements SerializeCallback
{
	private final GraphMLParser parser;
	private final Document document;

	DocumentSerializer(GraphMLParser parser, Document document) throws GraphMLException
	{
		this.parser = parser;
		this.document = document;
	}

	/**
	 * Delegates the whole write to the given format, using the document supplied at construction
	 * as the target.
	 */
	public void serialize(Graph2 graph, GraphFormat format, WriteContext context) throws GraphMLException
	{
		format.serialize(document, graph, context);
	}
}
