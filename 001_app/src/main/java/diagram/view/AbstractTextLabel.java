/*
 * Base for overlays that draw a text string. It holds the text, font, colour and a PrintContext2
 * model, and leaves layout to subclasses through updateLayout, which fills the layout and bounds
 * fields. getBounds calls updateLayout before it reads bounds, so the rectangle is recomputed on
 * every query instead of being kept current on each setter.
 */
package diagram.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

/**
 * Common base for text-rendered {@link Overlay} implementations. Holds the
 * text / font / colour; subclasses compute the layout and bounds in
 * {@link #updateLayout()}.
 *
 */
public abstract class AbstractTextLabel implements Overlay, TextItem {
    String text;
    Font font;
    Color color;

    PrintContext2 model;

    TextLayout layout;
    Rectangle2D.Double bounds;


    /**
     * Defaults are empty text, a 24-point plain Dialog font and black. The bounds object is
     * created here so updateLayout can fill it in place.
     */
    public AbstractTextLabel() {
        this.bounds = new Rectangle2D.Double();
        this.text = "";
        this.font = new Font("Dialog", Font.PLAIN, 24);
        this.color = Color.black;
    }

    public void attachTo(PrintContext2 model) {
        this.model = model;
    }

    public abstract void paint(Graphics2D g);
    public Rectangle getBounds() {
        this.updateLayout();
        // Rectangle2D.getBounds rounds outward to the smallest integer Rectangle that encloses the
        // double bounds.
        return this.bounds.getBounds();
    }

    /**
     * Implementations set layout and bounds, which paint and getBounds read right after calling
     * this.
     */
    abstract void updateLayout();

    public Font getFont() {
        return this.font;
    }

    public void setFont(Font font) {
        this.font = font;
    }
    public PrintContext2 getModel() {
        return this.model;
    }

    /**
     * Same effect as attachTo; whichever of the two runs last sets the model.
     */
    public void bindModel(PrintContext2 model) {
        this.model = model;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Color getColor() {
        return this.color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

}
