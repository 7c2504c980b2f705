package app.editor;

import java.awt.Component;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** A list cell renderer that hands each cell to another renderer, which can be exchanged. */
public class DelegatingRenderer implements ListCellRenderer {
    private ListCellRenderer delegate = new DefaultListCellRenderer();

    /**
     * Null falls back to a default renderer, so the delegate is never null.
     */
    public void setDelegate(final ListCellRenderer delegate) {
        this.delegate = delegate != null ? delegate : new DefaultListCellRenderer();
    }

    public ListCellRenderer getDelegate() {
        return this.delegate;
    }

    public Component getListCellRendererComponent(final JList list, final Object value, final int index,
                                                  final boolean isSelected, final boolean cellHasFocus) {
        // Every call, with all of its arguments, goes to the current delegate unchanged.
        return this.delegate.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
}
