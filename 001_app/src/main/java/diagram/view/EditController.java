package diagram.view;

import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * The in-place text editor of a view: a text area placed on the view's component over the text it
 * edits. Finishing with commit hands the new text to the listener given on opening (as a "text"
 * property change from the old text); finishing without drops it.
 */
public class EditController {
    private final JComponent host;
    private JTextArea editor;
    private PropertyChangeListener listener;
    private String original;

    public EditController(JComponent host) {
        this.host = host;
    }

    /**
     * Opens an editor for the text with its top left corner at (x, y) of the host; an editor
     * still open is finished without commit first. With singleLine, Enter commits and
     * Ctrl/Shift+Enter breaks the line; else Enter breaks the line and Ctrl/Shift+Enter commits.
     * Escape cancels in both.
     */
    public JTextArea open(String text, int x, int y, PropertyChangeListener listener, boolean singleLine) {
        // Finishes an open editor without commit, so its listener never gets that text.
        finishEdit(false);
        this.original = text;
        this.listener = listener;
        JTextArea area = new PaddedTextArea(this, text);
        area.addKeyListener(new EditorKeyHandler(this, singleLine, area));
        area.setSize(area.getPreferredSize());
        area.setLocation(x, y);
        this.editor = area;
        host.add(area);
        host.repaint();
        area.requestFocusInWindow();
        return area;
    }

    public boolean isEditing() {
        return editor != null;
    }

    /** The open editor; null when none is open. */
    public JTextArea getEditor() {
        return editor;
    }

    /** Closes the editor; with commit the listener gets the edited text. */
    public void finishEdit(boolean commit) {
        JTextArea area = editor;
        if (area == null) return;
        // Cleared before anything else, so a listener that calls finishEdit or open acts on a
        // fresh state, not on this editor.
        editor = null;
        String text = area.getText();
        Container parent = area.getParent();
        if (parent != null) parent.remove(area);
        host.repaint();
        PropertyChangeListener l = listener;
        // Cleared before the call, so this listener is called once at most.
        listener = null;
        // Called directly, so the event goes out even when the text is unchanged.
        if (commit && l != null) l.propertyChange(new PropertyChangeEvent(this, "text", original, text));
        // Focus returns to the host after commit and after cancel.
        host.requestFocusInWindow();
    }
}
