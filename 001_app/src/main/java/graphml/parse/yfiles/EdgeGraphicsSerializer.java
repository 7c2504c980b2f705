/*
 * Reads yFiles edge graphics data: it accepts elements whose yfiles.type is "edgegraphics" and
 * reads their first element child as a LabelContext.
 */
package graphml.parse.yfiles;

import app.layout.extras.LabelContext;
import app.graphml.parse.core.ElementHandler;
import app.graphml.parse.core.ElementKind;
import app.graphml.parse.core.GraphMLException;
import app.graphml.parse.core.ReadContext;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class EdgeGraphicsSerializer extends ElementHandler
{
	public EdgeGraphicsSerializer()
	{
		// Registered as a graphics element handler that is not required, so the data may be
		// missing.
		super(ElementKind.GRAPHICS);

		setRequired(false);
	}

	public boolean isEdgeGraphics(Element element)
	{
		NamedNodeMap attributes = element.getAttributes();

		String result = null;

		for (int i = 0; i < attributes.getLength(); i++)
		{
			Node attribute = attributes.item(i);
			// The attribute name is lowercased before the comparison, so "YFiles.Type" also
			// matches, and the first attribute that matches wins.
			if ("yfiles.type".equals(attribute.getNodeName().toLowerCase()))
			{
				result = attribute.getNodeValue();
				break;
			}
		}

		// The value is compared case-sensitively: "edgegraphics" is accepted, but "EdgeGraphics"
		// returns false.
		if (result != null && "edgegraphics".equals(result))
		{
			return true;
		}

		return false;
	}

	public void begin(ReadContext context)
	{
	}

	protected Object parse(ReadContext context, Node child) throws GraphMLException
	{
		final boolean flag = YFilesParser.debugFlag;

		// Reads the first element child as an LabelContext; text and comment nodes before it are
		// skipped.
		child = child.getFirstChild();

		while (child != null)
		{
			if (child.getNodeType() == Node.ELEMENT_NODE)
			{
				// The child element is read through the context as a LabelContext, and the first
				// element found ends the search.
				return context.readElement(context, child, LabelContext.class);
			}

			child = child.getNextSibling();

			if (flag)
			{
				break;
			}
		}

		return null;
	}

	/**
	 * Left empty, so this handler stores nothing on the target itself.
	 */
	protected void store(ReadContext input, Object target, Object item)
	{
	}
}
