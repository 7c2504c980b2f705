package app.editor;

import java.awt.CardLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JPanel;

/** Shows the card of a card-layout panel named by the new value. */
class PanelListener implements PropertyChangeListener {
	private final JPanel panel;

	PanelListener(JPanel panel) {
		this.panel = panel;
	}

	public void propertyChange(PropertyChangeEvent e) {
		// A null value leaves the shown card unchanged. The layout must be a CardLayout, and the
		// value's toString names the card.
		if (e.getNewValue() != null) ((CardLayout) panel.getLayout()).show(panel, e.getNewValue().toString());
	}
}
