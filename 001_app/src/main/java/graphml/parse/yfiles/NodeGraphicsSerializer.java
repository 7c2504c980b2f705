/*
 * Reads yFiles node graphics data: it recognises elements whose yfiles.type is "nodegraphics" and
 * reads their first element child as a LayoutBox.
 */
package graphml.parse.yfiles;

import app.layout.extras.LayoutBox;
import app.graphml.parse.core.ElementHandler;
import app.graphml.parse.core.ElementKind;
import app.graphml.parse.core.GraphMLException;
import app.graphml.parse.core.ReadContext;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class NodeGraphicsSerializer extends ElementHandler
{
	
	public NodeGraphicsSerializer()
	{
		// Handles graphics elements and is marked as not required, so the data may be left out.
		super(ElementKind.GRAPHICS);

		setRequired(false);
	}
	
	public boolean isNodeGraphics(Element element)
	{
		NamedNodeMap attributes = element.getAttributes();

		String result = null;

		for (int i = 0; i < attributes.getLength(); i++)
		{
			Node attribute = attributes.item(i);
			// Attribute names are matched case-insensitively, because the lowercased name is
			// compared, and the loop stops at the first match.
			if ("yfiles.type".equals(attribute.getNodeName().toLowerCase()))
			{
				result = attribute.getNodeValue();
				break;
			}
		}

		// The value must be exactly "nodegraphics"; "NodeGraphics" returns false.
		if (result != null && "nodegraphics".equals(result))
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
	 	
	 	child = child.getFirstChild();
	 	
	 	while(child != null)
	 	{
	 		if(child.getNodeType() == Node.ELEMENT_NODE)
	 		{
	 			// The first element child is read through the context as a LayoutBox, and
	 			// non-element children before it are passed over.
	 			return context.readElement(context, child, LayoutBox.class);
	 		}
	 		
	 		child = child.getNextSibling();
	 		
	 		if(flag)
	 		{
	 			break;
	 		}
	 	}
	 	
	 	return null;
	  }
	  
	  
	   /**
	    * Left empty, so the parsed box is not stored on the target by this handler.
	    */
	   protected void store(ReadContext input, Object target, Object item)
	   {
	   }
}
