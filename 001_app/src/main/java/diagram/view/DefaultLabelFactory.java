package diagram.view;

import app.geom.hull.Constraint;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * The default painter and sizer of labels: a label is as large as its text plus an inset on each side, and is
 * painted as its text over the label's box.
 */
public class DefaultLabelFactory implements Boundable {
    /**
     * One shared instance, so setActive on it is seen by every user of INSTANCE.
     */
    public static final DefaultLabelFactory INSTANCE = new DefaultLabelFactory();

    static final double INSET = 2;
    static final Font FONT = new Font("Dialog", Font.PLAIN, 12);

    private boolean active = true;

    /** The size of the text in the default font. */
    static Rectangle2D textBounds(final ClassLookup item, final FontRenderContext context) {
        final String text = item.getText();
        // A null text is measured like an empty one.
        return FONT.getStringBounds(text == null ? "" : text, context);
    }

    public void adjust(final ClassLookup item, final FontRenderContext context) {
        final Rectangle2D r = textBounds(item, context);
        // For example, a text 40 wide and 15 high gives a label 44 by 19.
        item.setSize(r.getWidth() + 2 * INSET, r.getHeight() + 2 * INSET);
    }

    public void layoutText(final ClassLookup item, final FontRenderContext context) {
        adjust(item, context);
    }

    public boolean contains(final ClassLookup item, final double x, final double y) {
        return containsPoint(item, x, y);
    }

    public boolean containsPoint(final ClassLookup item, final double x, final double y) {
        return item.contains(x, y);
    }

    /** Adds the label's box to the rectangle (a negative width marks it empty). */
    public void fillBounds(final ClassLookup item, final Rectangle2D r) {
        final Rectangle2D box = new Rectangle2D.Double(item.getX(), item.getY(), item.getWidth(), item.getHeight());
        // r must start with a negative width to be replaced; a zero-size rectangle at the origin
        // would be joined with the box instead.
        if (r.getWidth() < 0) {
            r.setRect(box);
        } else {
            r.add(box);
        }
    }

    public void paint(final ClassLookup item, final Graphics2D g) {
        if (!item.isVisible()) {
            return;
        }
        // The frame is painted first and the text after it, so the text stays on top.
        paintRect(item, g, item.getX(), item.getY(), item.getWidth(), item.getHeight());
        paintArea(item, g, item.getX(), item.getY(), item.getWidth(), item.getHeight());
    }

    /** The box of a selected label is framed. */
    public void paintRect(final ClassLookup item, final Graphics2D g, final double x, final double y, final double w,
                          final double h) {
        if (item.isSelected()) {
            // The caller's colour is restored afterwards so that later painting is not affected.
            final Color c = g.getColor();
            g.setColor(Color.GRAY);
            g.draw(new Rectangle2D.Double(x, y, w, h));
            g.setColor(c);
        }
    }

    /** The text, inset into the box. */
    public void paintArea(final ClassLookup item, final Graphics2D g, final double x, final double y, final double w,
                          final double h) {
        final String text = item.getText();
        if (text == null || text.isEmpty()) {
            return;
        }
        final Font f = g.getFont();
        g.setFont(FONT);
        // drawString places the baseline, so the ascent is added to bring the top of the text to
        // the inset.
        final float ascent = FONT.getLineMetrics(text, g.getFontRenderContext()).getAscent();
        g.drawString(text, (float) (x + INSET), (float) (y + INSET + ascent));
        g.setFont(f);
    }

    /** The text box of the label. */
    public Constraint getEditor(final ClassLookup item) {
        // Width and height are clamped at 0, so a label smaller than 2 * INSET gives an empty box.
        // The second value is the bottom edge minus the inset.
        return new Constraint(item.getX() + INSET, item.getY() + item.getHeight() - INSET,
                Math.max(0, item.getWidth() - 2 * INSET), Math.max(0, item.getHeight() - 2 * INSET));
    }

    /** The whole box of the label. */
    public Constraint getLabelEditor(final ClassLookup item) {
        // As in getEditor, the second value is the bottom edge of the box, not its top.
        return new Constraint(item.getX(), item.getY() + item.getHeight(), item.getWidth(), item.getHeight());
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(final boolean b) {
        this.active = b;
    }
}
