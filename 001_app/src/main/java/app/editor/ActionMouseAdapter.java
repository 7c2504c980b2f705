package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Turns a click on a component that is no button into an action event. */
class ActionMouseAdapter extends MouseAdapter {
	private final ActionListener listener;

	ActionMouseAdapter(ActionListener listener) {
		this.listener = listener;
	}

	public void mouseClicked(MouseEvent e) {
		// No command string; the click's time and modifiers pass on. A double click fires two
		// actions.
		listener.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null, e.getWhen(), e.getModifiers()));
	}
}
