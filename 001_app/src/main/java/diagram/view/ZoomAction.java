package diagram.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.Timer;

/**
 * Convenience class to provide an Action for the zooming function.
 * 
 */
class ZoomAction extends AbstractAction
{
	/**
	 * Timer that repeatedly triggers this action.
	 */
	final Timer zoomTimer;
	/**
	 * The zoom factor which is multiplied with the current zoom value
	 * when the action is performed.
	 */
	private final double zoomFactor;
	
	private final GraphComponent owner;

	/**
	 * Constructs a new zoom action and sets up its zoom timer.
	 *  
	 * @param factor the zoom factor, must be greater than 0
	 * @param icon the icon of the action, may be null
	 */
	public ZoomAction(GraphComponent h, final double factor, Icon icon) 
	{
		super();
		
		this.owner = h;
		
		this.zoomFactor = factor;
		if (icon != null)
		  this.putValue(AbstractAction.SMALL_ICON, icon);

		// A factor of 0 or below would make the zoom zero or flip its sign.
		if (factor <= 0.0)
		  throw new IllegalArgumentException("Zoom factor must be greater than 0. Factors between 0 and 1 will cause a zoom out, a factor greater than 1 will lead to a zoom in..");
		
		// A factor of exactly 1.0 is labelled as zoom out.
		if (factor > 1.0)
		  putValue(SHORT_DESCRIPTION, "Zoom In");
		else putValue(SHORT_DESCRIPTION, "Zoom Out");
		
		// While held, fires every 60 ms after a 300 ms first delay. The timer is only created
		// here, not started.
		zoomTimer = new Timer(60, this);
		zoomTimer.setInitialDelay(300);
	}

	/**
	 * ActionPerformed hook which zooms the diagram on action.
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{		
		// Clamped to the maximum first, then to the minimum, so the minimum wins if the two
		// overlap. For example, zoom 4 with factor 2 gives 8, capped at maxZoom.
		double d = owner.view.getZoom() * zoomFactor;
		double maxZoom = owner.getMaxZoom();
		if (d > maxZoom) d = maxZoom;
		double minZoom = owner.getMinZoom();
		if (d < minZoom) d = minZoom;
		owner.view.setZoom(d);
		owner.view.refresh();
	}
}
