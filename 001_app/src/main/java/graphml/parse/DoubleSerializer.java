/*
 * Reads a double GraphML data value from an element's text content and stores it as a primitive
 * double.
 */
package graphml.parse;

import app.graphml.parse.core.GraphMLException;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.core.ValueHandler;

import org.w3c.dom.Node;

/**Class that parses data keys of type "double".
 * 
 */
public class DoubleSerializer extends ValueHandler
{
	protected Object parse(ReadContext context, Node child) throws GraphMLException
	{
		// Merges adjacent text nodes first, so split text is parsed as one number.
		child.normalize();
		Node value = child.getFirstChild();

		// An empty element, or one whose first child is not text, fails here.
		if (value == null || value.getNodeType() != Node.TEXT_NODE)
		{
			throw new GraphMLException("Invalid child content for value type double");
		}

		// Malformed text such as "1,5" throws NumberFormatException rather than GraphMLException.
		return Double.valueOf(value.getNodeValue());
	}

	protected void store(ReadContext input, Object target, Object item)
	{
		// The cast relies on parse having returned a Double.
		getAcceptor().put(target, ((Double)item).doubleValue());
	}
}
