package app.graphml.parse.core;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * The reading state of one GraphML element: the handlers bound to it (a key's value handlers), its
 * parent's state and the listeners run once the element has been read.
 */
public class ElementState {
	private final Element element;
	private final ElementState parent;
	private final ReadContext context;
	private final List handlers = new ArrayList();
	private final Listeners listeners = new Listeners();
	private boolean handled;

	public ElementState(Element element, ElementState parent, ReadContext context) {
		this.element = element;
		this.parent = parent;
		this.context = context;
	}

	public Element getElement() {
		return element;
	}

	public ElementState getParent() {
		return parent;
	}

	public ReadContext getContext() {
		return context;
	}

	public boolean isHandled() {
		return handled;
	}

	/**
	 * Binds a handler to this element and marks it handled.
	 */
	public void handle(ValueHandler handler) {
		handlers.add(handler);
		// Later calls still add their handlers. The flag only tells actions that one is bound.
		handled = true;
	}

	/**
	 * Sets the handled flag back, so that later actions may bind their handler too; the handlers
	 * bound so far stay.
	 */
	public void restoreHandled(boolean handled) {
		// Callers pass back the earlier flag, so binding one handler does not hide the element
		// from later actions.
		this.handled = handled;
	}

	public List getHandlers() {
		// The live list, not a copy.
		return handlers;
	}

	public Listeners getListeners() {
		return listeners;
	}

	/**
	 * The actions run on this state when the element has been read.
	 */
	public final class Listeners {
		private final List actions = new ArrayList();

		public void addListener(ElementAction action) {
			actions.add(action);
		}

		public void fire() throws GraphMLException {
			// The size is read on each turn, so an action added while firing runs too.
			for (int i = 0; i < actions.size(); i++) {
				((ElementAction) actions.get(i)).apply(ElementState.this);
			}
		}
	}
}
