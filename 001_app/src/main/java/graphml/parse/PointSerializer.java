/*
 * Reads a GraphML "point" data value.
 */
package graphml.parse;

import app.graphml.parse.core.GraphFormat;
import app.graphml.parse.core.GraphMLException;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.core.ValueHandler;

import org.w3c.dom.Node;

/**Class that parses data keys of type "point".
 */
public class PointSerializer extends ValueHandler
{
	
	/**
	 * Delegates all parsing to GraphFormat.parsePoint. Storing is left to the inherited
	 * ValueHandler behaviour.
	 */
	protected Object parse(ReadContext context, Node node) throws GraphMLException
	{
		return GraphFormat.parsePoint(node);
	}
}
