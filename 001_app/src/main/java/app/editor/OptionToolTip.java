package app.editor;

import java.awt.Graphics;
import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicHTML;

/**
 * A tool tip for the option editors. Swing's HTML view can throw a ClassCastException while it
 * lays out or paints HTML text; the tip swallows it then and rethrows it for plain text.
 */
class OptionToolTip extends JToolTip {
    /** Whether text is HTML, the only text for which the view's ClassCastException is tolerated. */
    static boolean isTextValid(String text) {
        // A null text is never HTML, so its exception is rethrown.
        return text != null && BasicHTML.isHTMLString(text);
    }

    public void setTipText(String text) {
        try {
            super.setTipText(text);
        } catch (ClassCastException e) {
            // Only HTML text swallows the exception; plain text rethrows it.
            if (!isTextValid(text)) throw e;
        }
    }

    protected void paintComponent(Graphics g) {
        try {
            super.paintComponent(g);
        } catch (ClassCastException e) {
            // Checks the text current at paint time, which may differ from what setTipText got.
            if (!isTextValid(getTipText())) throw e;
        }
    }
}
