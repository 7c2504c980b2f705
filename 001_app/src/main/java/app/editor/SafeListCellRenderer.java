/*
 * List cell renderer that catches a ClassCastException from setting text or painting. It swallows
 * the exception when OptionToolTip.isTextValid accepts the current text and rethrows it otherwise.
 * Its tooltips are OptionToolTip instances bound to this component.
 */
package app.editor;

import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JToolTip;

class SafeListCellRenderer extends DefaultListCellRenderer {


    public void setText(String s) {
        try {
            super.setText(s);
        }
        catch (ClassCastException e) {
            // This checks the text held after the failed call, not the argument s.
            if (!isTextValid(getText())) {
                throw e;
            }
        }
    }


    protected void paintComponent(Graphics g) {
        try {
            super.paintComponent(g);
        }
        catch (ClassCastException e) {
            if (!isTextValid(getText())) {
                throw e;
            }
        }
    }


    public JToolTip createToolTip() {
        JToolTip tip = new OptionToolTip();
        tip.setComponent(this);
        return tip;
    }

    /**
     * @see OptionToolTip#isTextValid
     */
    static boolean isTextValid(String text) {
        return OptionToolTip.isTextValid(text);
    }
}
