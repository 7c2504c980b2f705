package app.graph;

import java.awt.event.ActionListener;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A panel reporting an exception: a message, the exception's text and, if asked, its stack trace;
 * {@link #show} puts it in a dialog with a close button.
 */
public class ColorSwatchIcon extends JPanel {
	public ColorSwatchIcon(String message, boolean showStackTrace, Throwable throwable) {
		super(new BorderLayout(4, 4));
		// Kept as a client property so getThrowable can read it back.
		putClientProperty(Throwable.class, throwable);
		add(new JLabel(message), BorderLayout.NORTH);
		// String.valueOf gives the text "null" for a null throwable instead of throwing.
		String text = String.valueOf(throwable);
		// The trace replaces the plain text only when asked for and a throwable is given.
		if (showStackTrace && throwable != null) {
			StringWriter trace = new StringWriter();
			throwable.printStackTrace(new PrintWriter(trace));
			text = trace.toString();
		}
		JTextArea area = new JTextArea(text, 12, 60);
		area.setEditable(false);
		add(new JScrollPane(area), BorderLayout.CENTER);
	}

	/**
	 * Shows the panel in a modal dialog over the parent, with the icon of the JOptionPane message
	 * type and the title.
	 */
	public void show(Component parent, int messageType, String title) {
		// An empty options array gives the pane no buttons of its own; the close button added
		// below is the only one.
		JOptionPane pane = new JOptionPane(this, messageType, JOptionPane.DEFAULT_OPTION, null, new Object[0]);
		// A null parent gives the dialog no owner window.
		JDialog dialog = pane.createDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), title);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton close = new JButton("Close");
		close.addActionListener(new CloseAction(this, dialog));
		buttons.add(close);
		pane.add(buttons);
		dialog.pack();
		dialog.setVisible(true);
	}

	// the graph API's DetailedMessagePanel reads the message back and controls the details part
	private final java.util.List<java.awt.event.ActionListener> actionListeners = new java.util.ArrayList<>();
	private int maxWidth = 600;

	public Exception getException() {
		Throwable t = getThrowable();
		return t instanceof Exception ? (Exception) t : null;
	}

	public Throwable getThrowable() {
		return (Throwable) getClientProperty(Throwable.class);
	}

	public String getShortText() {
		// Relies on the constructor's order: component 0 is the message label, component 1 the
		// scroll pane around the text.
		return ((JLabel) getComponent(0)).getText();
	}

	public String getLongText() {
		return ((JTextArea) ((JScrollPane) getComponent(1)).getViewport().getView()).getText();
	}

	public String getTitle() {
		return getShortText();
	}

	public boolean isDetailsShowing() {
		// The details are component 1; hiding it leaves only the message.
		return getComponent(1).isVisible();
	}

	public void setDetailsShowing(boolean showing) {
		getComponent(1).setVisible(showing);
		// Revalidate so the layout is computed again after the details part shows or hides.
		revalidate();
	}

	public void addActionListener(java.awt.event.ActionListener listener) {
		actionListeners.add(listener);
	}

	public void removeActionListener(java.awt.event.ActionListener listener) {
		actionListeners.remove(listener);
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}
}
