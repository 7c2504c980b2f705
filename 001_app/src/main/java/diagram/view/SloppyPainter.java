package diagram.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 *  Auxiliary class SloppyPainter.
 * Paints the attached diagram in sloppy mode.
 */
final class SloppyPainter implements BoundedPainter
{		
	final
	private Rectangle bounds;
	
	//the attached diagram
	private final Diagram target;
	

					
	SloppyPainter(Diagram p)
	{
		//remember the attached peer
		target = p;
		// This one rectangle is reused by every getBounds call.
		bounds = new Rectangle();
	}
	


	public void paintLayer(Graphics2D g)
	{		
		// The previous mode is saved so that painting leaves the diagram's own sloppy flag as it
		// was.
		boolean b = target.isSloppy();

		//paint in sloppy mode, then restore the previous mode
		target.setSloppy(true);
		target.paintSloppy(g);
		target.setSloppy(b);			
	}

	public void paint(Graphics2D g)
	{		
		boolean b = target.isSloppy();

		//paint in sloppy mode, then restore the previous mode
		target.setSloppy(true);
		target.paint(g);

		target.setSloppy(b);			
	}
		
		
	
	/** returns the area to repaint for an update
	 */
	public Rectangle getBounds()
	{
		//reset data for old width and height
		bounds.width = -1;
		bounds.height = -1;
		
		//invalid rectangle we use the attached peer bounds
		target.getBounds(bounds);
					
		// The same Rectangle is returned on every call, so callers must copy it before calling
		// again.
		return bounds;
	}
}
