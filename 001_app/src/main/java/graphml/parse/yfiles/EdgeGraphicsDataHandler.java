package graphml.parse.yfiles;

import app.layout.extras.LabelContext;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.graphml.parse.writer.Attribute;
import app.graphml.parse.writer.ElementSerializer;
import app.graphml.parse.writer.WriteContext;
import app.graphml.parse.writer.WriteException;

import java.util.Collection;

/**
 * Handler class for data keys that use an {@link app.layout.extras.LabelContext}
 * as associated value type.
 *
 */
public class EdgeGraphicsDataHandler extends ElementSerializer
{
	public Collection getAttributes()
	{
		Collection attributes = super.getAttributes();
		// Adds the yfiles.type value that isEdgeGraphics looks for on reading, so written data is
		// read back as edge graphics.
		attributes.add(new Attribute("yfiles.type", null, "edgegraphics"));
		return attributes;
	}
	
	protected void writeValue(WriteContext context, Object value) throws WriteException
	{
		// Values of any other type write no content.
		if (value instanceof LabelContext)
		{
			context.write(value);
		}
	}
	
	protected Object getItems(WriteContext context, Object item)
	{
		// Assumes the item is a LayoutEdge and the context graph a LayoutGraph2; anything else
		// throws ClassCastException.
		LayoutEdge edge = (LayoutEdge)item;

		// get edge data items from layout graph
		return ((LayoutGraph2)context.getGraph()).getCandidateList(edge);
	}
}
