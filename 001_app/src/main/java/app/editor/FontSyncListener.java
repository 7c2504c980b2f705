package app.editor;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.text.JTextComponent;

final class FontSyncListener implements PropertyChangeListener {

    final JTextComponent component;

    final Font font;

    FontSyncListener(JTextComponent component, Font font) {
        this.component = component;
        this.font = font;
    }

    /**
     * On every property change, the event's new value and the stored font are passed to
     * Utilities.applyFont for the component.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        Utilities.applyFont(component, evt.getNewValue(), font);
    }
}
