/*
 * Wraps an editor component in a BorderLayout panel with a "..." button on its east side, so after
 * construction the button is child index 1. Enabling or disabling the panel cascades to each
 * child. Callers attach actions to the button through addButtonListener.
 */
package app.editor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

class ButtonedPanel extends JPanel {
	ButtonedPanel(JComponent component) {
		super(new BorderLayout());
		add(component, BorderLayout.CENTER);
		// Width -1 keeps the button's natural width, and the height is taken from the wrapped
		// component so the two line up.
		add(createEllipsisButton(-1, component.getPreferredSize().height), BorderLayout.EAST);
		setOpaque(false);
	}

	public void setEnabled(boolean value) {
		super.setEnabled(value);
		for (int i = 0, n = getComponentCount(); i < n; ++i) {
			getComponent(i).setEnabled(value);
		}
	}

	protected AbstractButton createEllipsisButton(int width, int height) {
		AbstractButton button = new JButton("...");
		button.setMargin(new Insets(0, 0, 0, 0));
		if (width > -1 || height > -1) {
			Dimension size = button.getPreferredSize();
            int buttonWidth = (width > -1)? width : size.width;
            int buttonHeight = (height > -1)? height : size.height;
			button.setPreferredSize(new Dimension(buttonWidth, buttonHeight));
		}
		return button;
	}

	void addButtonListener(ActionListener l) {
		// Index 1 is the button added in the constructor; a component there that is not a button
		// gets the listener through a mouse adapter instead.
		if (getComponentCount() > 1) {
			Component component = getComponent(1);
			if (component instanceof AbstractButton) {
				((AbstractButton) component).addActionListener(l);
			} else {
				component.addMouseListener(new ActionMouseAdapter(l));
			}
		}
	}

	AbstractButton getButton() {
		return (AbstractButton) getComponent(1);
	}
}
