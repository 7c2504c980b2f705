package diagram.view;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

final class GenericNodeRealizer2 extends Diagram
{
	/**
	 * Default constructor.
	 */
	GenericNodeRealizer2()
	{
		super();
	}
	
	/**
	 * Constructor.
	 */
	GenericNodeRealizer2(final Diagram realizer)
	{
		super(realizer);
	}
	
	/**
	 * Overriden to return an instance.
	 */
	public Diagram createCopy(final Diagram realizer)
	{
		// Copies are built through the copying constructor, so they keep this subclass with its
		// empty painting and its intersection rule.
		return new GenericNodeRealizer2(realizer);
	}
	
	/**
	 * Overriden to paint nothing.
	 */
	protected void paintNode(final Graphics2D gfx)
	{
		// Nothing to do here.
	}
	
	/**
	 * Overriden to report the center when the first point lies inside.
	 */
	public boolean findIntersection(final double pointX, final double pointY, final double radiusX, final double radiusY, final Point2D port)
	{
		// A point inside the node yields the node center and true. Points outside use the
		// inherited computation.
		if(isInside(pointX, pointY))
		{
			port.setLocation(getCenterX(), getCenterY());
			return true;
		}
		else
		{
			return super.findIntersection(pointX, pointY, radiusX, radiusY, port);
		}
	}
}
