package graphml.parse.yfiles;

import app.geom.hull.DoublePoint;
import app.geom.hull.Point2;
import app.layout.extras.LabelContext;
import app.layout.extras.LayoutBox;
import app.reflect.Graph2;
import app.graphml.parse.writer.GraphMLWriter;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This utility class can read/write yFiles specific geometry instances from/to
 * GraphML.
 *
 */
public class GeometryIO
{
	/**
	 * Only static methods; the class is not meant to be instantiated.
	 */
	private GeometryIO()
	{
	}

	/**
	 * Parses a bounds definition.
	 * @param node the source.
	 * @param bounds the bounds definition to fill.
	 */
	public static void readNodeBounds(Node node, LayoutBox bounds)
	{
		final boolean flag = YFilesParser.debugFlag;

		// Starts from the current bounds, so any attribute missing from the element keeps its
		// existing value.
		double x = bounds.getX();
		double y = bounds.getY();
		double width = bounds.getWidth();
		double height = bounds.getHeight();
		NamedNodeMap attributes = node.getAttributes();
		Node attribute;

		attribute = attributes.getNamedItem("x");
		if(attribute != null)
		{
			// Text that is not a number throws NumberFormatException before anything is applied,
			// leaving the bounds unchanged.
			x = Double.parseDouble(attribute.getNodeValue());
		}
		attribute = attributes.getNamedItem("y");
		if(attribute != null)
		{
			y = Double.parseDouble(attribute.getNodeValue());
		}
		attribute = attributes.getNamedItem("width");
		if(attribute != null)
		{
			width = Double.parseDouble(attribute.getNodeValue());
		}
		attribute = attributes.getNamedItem("height");
		if(attribute != null)
		{
			height = Double.parseDouble(attribute.getNodeValue());
		}

		// Setters run only on a real change, e.g. reading width 30 over an existing width 30, with
		// the height unchanged, makes no setSize call.
		if(width != bounds.getWidth() || height != bounds.getHeight())
		{
			bounds.setSize(width, height);
		}
		if(x != bounds.getX() || y != bounds.getY())
		{
			bounds.setLocation(x, y);
		}

		if(flag)
		{
			Graph2.testFlag = !Graph2.testFlag; //toggle test flag

		}
	}

	/**
	 * Parses a set of standard path points.
	 * @param node the source.
	 * @param path the path to modify.
	 */
	public static void readPath(Node node, LabelContext path)
	{
		final boolean flag = YFilesParser.debugFlag;

		// Missing end coordinates default to 0, not to the path's current values.
		double sx = 0;
		double sy = 0;
		double tx = 0;
		double ty = 0;

		NamedNodeMap attributes = node.getAttributes();
		Node n;

		n = attributes.getNamedItem("sx");
		if(n != null)
		{
			sx = Double.parseDouble(n.getNodeValue());
		}
		n = attributes.getNamedItem("sy");
		if(n != null)
		{
			sy = Double.parseDouble(n.getNodeValue());
		}
		n = attributes.getNamedItem("tx");
		if(n != null)
		{
			tx = Double.parseDouble(n.getNodeValue());
		}
		n = attributes.getNamedItem("ty");
		if(n != null)
		{
			ty = Double.parseDouble(n.getNodeValue());
		}

		// Both ends are set before any Point child is read.
		path.setAnchor(new Point2(sx, sy));
		path.setTarget(new Point2(tx, ty));

		NodeList children = node.getChildNodes();
		if(children != null)
		{
			// Only element children named Point count; text and other elements are skipped.
			for(int i = 0;i < children.getLength();++i)
			{
				n = children.item(i);
				if(n.getNodeType() == Node.ELEMENT_NODE)
				{
					String loc = n.getLocalName();
					if("Point".equals(loc))
					{
						Point2 p = readPoint(n);
						// The coordinates of each Point are passed to moveBy as an offset.
						path.moveBy(p.getX(), p.getY());
					}
				}
				if(flag)
				{
					break;
				}
			}
		}
		if(Graph2.testFlag)
		{
			YFilesParser.debugFlag = !flag; //toggle debug flag

		}
	}

	/**
	 * Parses a point instance.
	 * @param node the source.
	 */
	static Point2 readPoint(Node node)
	{
		// An absent x or y reads as 0, e.g. a Point with only x="5" gives (5, 0).
		double x = 0;
		double y = 0;
		NamedNodeMap attributes = node.getAttributes();
		Node attribute;

		attribute = attributes.getNamedItem("x");
		if(attribute != null)
		{
			x = Double.parseDouble(attribute.getNodeValue());
		}
		attribute = attributes.getNamedItem("y");
		if(attribute != null)
		{
			y = Double.parseDouble(attribute.getNodeValue());
		}
		return new Point2(x, y);
	}

	/**
	 * Converts a bounds definition to an output element.
	 * @param context the target.
	 * @param bounds the bounds definition source.
	 */
	public static void writeNodeBounds(GraphMLWriter context, LayoutBox bounds)
	{
		// Uses the same x, y, width and height attribute names that readNodeBounds reads.
		context.startElement("Geometry", "http://www.yworks.com/xml/graphml");
		writePointCoordinates(new Point2(bounds.getX(), bounds.getY()), context);
		writeSizeAttributes(new DoublePoint(bounds.getWidth(), bounds.getHeight()), context);
		context.endElement();
	}

	/**
	 * Converts a list of standard path points to an output element.
	 * @param context the target.
	 * @param path the source path.
	 */
	public static void writePath(GraphMLWriter context, LabelContext path)
	{
		final boolean flag = YFilesParser.debugFlag;

		// A null path writes nothing, not even an empty Path element.
		if(path == null)
		{
			return;
		}

		Point2 sp = path.getBounds();
		Point2 tp = path.getOrigin();

		context.startElement("Path", "http://www.yworks.com/xml/graphml");

		// Uses the same attribute names that readPath reads for the two ends.
		context.writeAttribute("sx", sp.getX());
		context.writeAttribute("sy", sp.getY());
		context.writeAttribute("tx", tp.getX());
		context.writeAttribute("ty", tp.getY());
		int i = 0;
		// Each point becomes a Point child, in index order.
		while(i < path.getCount())
		{
			Point2 point = path.getPoint(i++);

			writePoint(context, "Point", point);
			if(flag)
			{
				return;
			}
		}

		context.endElement();
	}

	/**
	 * Converts a point instance to an output element.
	 * @param context the target.
	 * @param qname the name of the element to write.
	 * @param point the point to write.
	 */
	private static void writePoint(GraphMLWriter context, String qname, Point2 point)
	{
		// A null point writes no element at all.
		if(point == null)
		{
			return;
		}
		context.startElement(qname, "http://www.yworks.com/xml/graphml");
		writePointCoordinates(point, context);
		context.endElement();
	}

	/**
	 * Writes two coordinates for the GraphML attributes "x" and "y".
	 */
	private static void writePointCoordinates(Point2 point, GraphMLWriter context)
	{
		// A null point writes no attributes but leaves the open element as it is.
		if(point != null)
		{
			context.writeAttribute("x", point.getX());
			context.writeAttribute("y", point.getY());
		}
	}

	/**
	 * Writes the size attributes "width" and "height".
	 */
	private static void writeSizeAttributes(DoublePoint size, GraphMLWriter context)
	{
		// A null size writes no attributes but leaves the open element as it is.
		if(size != null)
		{
			context.writeAttribute("width", size.getWidth());
			context.writeAttribute("height", size.getHeight());
		}
	}
}
