package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

/** Hands an editor's value changes to the applier, with the confirmer and the value map. */
class ValueBinding implements PropertyChangeListener {
	private final ValueApplier applier;
	private final ColorItem item;
	private final ActionConfirmer confirmer;
	private final Map map;

	ValueBinding(ValueApplier applier, ColorItem item, ActionConfirmer confirmer, Map map) {
		this.applier = applier;
		this.item = item;
		this.confirmer = confirmer;
		this.map = map;
	}

	public void propertyChange(PropertyChangeEvent e) {
		// The event's old and new values are not passed on; every change calls the applier with
		// the same three arguments.
		applier.apply(confirmer, item, map);
	}
}
