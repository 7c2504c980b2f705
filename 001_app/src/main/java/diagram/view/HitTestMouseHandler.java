package diagram.view;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 A mouse handler that forwards the events it receives to its component
 whenever the hit tester reports a hit, using the point computed by the
 hit tester.
 */
final class HitTestMouseHandler extends AbstractMouseHandler {	
	private final HitTester hitTester;
	/**
	 * Kept separately because the base class's owner field is private.
	 */
	private final FloatingMouseHandler owner;
	
	HitTestMouseHandler(FloatingMouseHandler handler, HitTester tester, JComponent component) {
		super(handler, component);
		owner=handler;
		
		hitTester=tester;
	}
	
	public void handleMouse(MouseEvent event, int id) {
		Rectangle2D.Double bounds=new Rectangle2D.Double();
		hitTester.fillBounds(bounds);
	
		// The event is converted to model coordinates for the hit test.
		double modelX=owner.toModelX(event.getX());
		double modelY=owner.toModelY(event.getY());
		
		//	determine hit
		Point point=new Point();
		// Events that miss are dropped. A hit is forwarded at the point the tester computed, not
		// at the event's coordinates.
		if (hitTester.contains(getComponent(), modelX, modelY, point)) {
			//	forward at the point computed by the hit tester
			super.forwardEvent(getComponent(), event, point.x, point.y, id);
		}		
	}
	
	public Cursor getCursor2() {
		return getComponent().getCursor();
	}
}
