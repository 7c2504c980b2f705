package app.editor;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JComponent;

/** Finds the colour for a colour option: the user chooses it, titled by the option's key. */
final class ColorResolver {
    /** Client property of a table: the handler of its colour cells. */
    static final String PROPERTY_KEY = "ColorResolver.handler";

    private ColorResolver() {
    }

    /**
     * The key is the dialog title; null means the dialog was cancelled.
     */
    static Color resolve(final Component component, final String key, final Color current, final PickerOptions options) {
        final Color chosen = ColorChooser.choose(component, key, current, options);
        // The table's handler is told after the chooser has told its own listener.
        if (chosen != null && component instanceof JComponent) {
            final Object h = ((JComponent) component).getClientProperty(PROPERTY_KEY);
            if (h instanceof TableColorHandler) ((TableColorHandler) h).colorChosen(chosen);
        }
        return chosen;
    }
}
