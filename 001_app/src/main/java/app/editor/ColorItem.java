package app.editor;

import javax.swing.JComponent;

/**
 * An item exposing a Swing component with refresh, commit and release calls.
 */
public interface ColorItem {

    void refresh();

    void commit();

    void release();

    JComponent getComponent();
}
