package app.editor;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JColorChooser;
import javax.swing.JComponent;

/** Lets the user choose a colour in a dialog. */
final class ColorChooser {
    /** Client property of a component: the listener of its colour chooser. */
    static final String CHOOSER_KEY = "ColorChooser.listener";

    private ColorChooser() {
    }

    /** The colour chosen, or null when the dialog was cancelled; the dialog starts at the given colour. */
    static Color choose(final Component owner, final String title, final Color initial, final PickerOptions options) {
        final Color chosen = JColorChooser.showDialog(owner, title, initial != null ? initial : OptionItem.DEFAULT_COLOR);
        // The owner's listener hears only of a chosen colour, never of a cancel.
        if (chosen != null && owner instanceof JComponent) {
            final Object l = ((JComponent) owner).getClientProperty(CHOOSER_KEY);
            if (l instanceof PickerListener) ((PickerListener) l).colorChosen(chosen);
        }
        return chosen;
    }
}
