package app.routing.polyline;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

/**
 * Vetoes any change whose new value is null, so the property keeps its previous value.
 */
final class NullValueVetoer implements VetoableChangeListener {
	/** The argument is not read; it only selects this constructor. */
	NullValueVetoer(Object marker) {
	}

	@Override
	public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
		if (evt.getNewValue() == null) {
			throw new PropertyVetoException("Revert", evt);
		}
	}
}
