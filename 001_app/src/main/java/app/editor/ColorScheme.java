/*
 * Holds ten independent color slots that are read and written through plain getters and setters.
 * There are no checks, events or derived values, and a getter returns null until its setter has
 * been given a color.
 */
package app.editor;

import java.awt.Color;

/**
 * A palette of named colors, each with its own getter and setter.
 */
public class ColorScheme {

    /**
     * The fields are package-private, so code in app.editor can read or assign them directly
     * without going through the setters.
     */
    Color background = null;

    Color foreground = null;

    Color border = null;

    Color shadow = null;

    Color highlight = null;

    Color selection = null;

    Color focus = null;

    Color grid = null;

    Color header = null;

    Color disabled = null;

    /**
     * The constructor is package-private, so only code in app.editor can create an instance, and
     * every slot starts as null.
     */
    ColorScheme() {}

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public Color getBorder() {
        return border;
    }

    public void setBorder(Color border) {
        this.border = border;
    }

    public Color getShadow() {
        return shadow;
    }

    public void setShadow(Color shadow) {
        this.shadow = shadow;
    }

    public Color getHighlight() {
        return highlight;
    }

    public void setHighlight(Color highlight) {
        this.highlight = highlight;
    }

    public Color getSelection() {
        return selection;
    }

    public void setSelection(Color selection) {
        this.selection = selection;
    }

    public Color getFocus() {
        return focus;
    }

    public void setFocus(Color focus) {
        this.focus = focus;
    }

    public Color getGrid() {
        return grid;
    }

    public void setGrid(Color grid) {
        this.grid = grid;
    }

    public Color getHeader() {
        return header;
    }

    public void setHeader(Color header) {
        this.header = header;
    }

    public Color getDisabled() {
        return disabled;
    }

    public void setDisabled(Color disabled) {
        this.disabled = disabled;
    }
}
