/*
 * Reads a boolean GraphML data value from an element's text content and hands it to the acceptor
 * as a primitive boolean.
 */
package graphml.parse;

import app.graphml.parse.core.GraphMLException;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.core.ValueHandler;

import org.w3c.dom.Node;

/**Class that parses data keys of type "boolean".
 * 
 */
public class BooleanSerializer extends ValueHandler
{
	
	protected Object parse(ReadContext context, Node child) throws GraphMLException
	{
		// Merges adjacent text nodes so that a value split across several text nodes is read as
		// one string.
		child.normalize();
		Node value = child.getFirstChild();

		if (value == null || value.getNodeType() != Node.TEXT_NODE)
		{
			throw new GraphMLException("Invalid child content for value type bool");
		}

		// Any text other than "true", in any letter case, gives false rather than an error, so
		// "yes" or "1" both store false.
		return Boolean.valueOf(value.getNodeValue());
	}
	
	
	protected void store(ReadContext input, Object target, Object item)
	{
		// The cast relies on parse having returned a Boolean for this item.
		getAcceptor().put(target, ((Boolean)item).booleanValue());
	}
}
