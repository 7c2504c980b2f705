package diagram.view;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 Base class for handlers that receive mouse events for a component and
 forward them through the owning handler.
 */
abstract class AbstractMouseHandler {
	private JComponent component;
	private final FloatingMouseHandler owner;

	AbstractMouseHandler(FloatingMouseHandler handler, JComponent component) {
		owner=handler;
		this.component=component;
	}
	
	public JComponent getComponent() {
		return component;
	}
	
	public abstract Cursor getCursor2();
	
	/**
	 * The event's own id is used; the two-argument form lets a caller handle an event as a
	 * different kind.
	 */
	public void handleMouse(MouseEvent event) {
		handleMouse(event, event.getID());
	}
	
	/**
	 Handles the given mouse event.
		 	
	 @param event the mouse event to be processed
	 @param id the event id
	 */	
	public abstract void handleMouse(MouseEvent event, int id);
	
	/**
	 * Redispatching goes through the owning handler, given the target and the coordinates to use.
	 */
	protected void forwardEvent(Component target, MouseEvent event, int x, int y, int id) {
		owner.redispatch(target, event, x, y, id);
	}
}
