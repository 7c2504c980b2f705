/*
 * Adapts a DefaultLabelFactory to the Theme and Layout interfaces. Every rendering, hit-test,
 * editor and active-state call goes straight to the one factory the object owns. The Theme's body
 * and label painting map onto the factory's paintRect and paintArea. Preferred and minimum sizes
 * come from the text bounds plus the factory's inset on each side.
 */
package diagram.view;

import app.geom.hull.Constraint;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import app.geom.hull.DoublePoint;
import java.awt.geom.Rectangle2D;

public class ElementDelegate implements Theme, Layout {
    /**
     * Created with this object and never replaced, so isActive and setActive read and write the
     * same factory state.
     */
    private final DefaultLabelFactory delegate = new DefaultLabelFactory();

    public void fillBounds(ClassLookup paintContext, Rectangle2D rectangle2D) {
        delegate.fillBounds(paintContext, rectangle2D);
    }

    public void paint(ClassLookup paintContext, Graphics2D graphics2D) {
        delegate.paint(paintContext, graphics2D);
    }

    public void paintRect(ClassLookup paintContext, Graphics2D graphics2D, double x, double y, double width, double height) {
        delegate.paintRect(paintContext, graphics2D, x, y, width, height);
    }

    public void paintArea(ClassLookup paintContext, Graphics2D graphics2D, double x, double y, double width, double height) {
        delegate.paintArea(paintContext, graphics2D, x, y, width, height);
    }

    public Constraint getEditor(ClassLookup paintContext) {
        return delegate.getEditor(paintContext);
    }

    public Constraint getLabelEditor(ClassLookup paintContext) {
        return delegate.getLabelEditor(paintContext);
    }

    public void layoutText(ClassLookup paintContext, FontRenderContext fontRenderContext) {
        delegate.layoutText(paintContext, fontRenderContext);
    }

    public boolean containsPoint(ClassLookup paintContext, double x, double y) {
        return delegate.containsPoint(paintContext, x, y);
    }

    public boolean isActive() {
        return delegate.isActive();
    }

    public void setActive(boolean active) {
        delegate.setActive(active);
    }

    /** Theme: the body is the label's box (framed when selected). */
    public void paintBody(ClassLookup lookup, Graphics2D graphics, double x, double y, double width, double height) {
        delegate.paintRect(lookup, graphics, x, y, width, height);
    }

    /** Theme: the label is its text, inset into the box. */
    public void paintLabel(ClassLookup lookup, Graphics2D graphics, double x, double y, double width, double height) {
        delegate.paintArea(lookup, graphics, x, y, width, height);
    }

    /** The text in the default font plus the inset on each side (measured without a device transform). */
    public DoublePoint getPreferredSize(ClassLookup lookup) {
        // A FontRenderContext with a null transform measures in untransformed units, with
        // antialiasing and fractional metrics on, so the size does not follow the screen scale.
        Rectangle2D text = DefaultLabelFactory.textBounds(lookup, new FontRenderContext(null, true, true));
        // Example: text 40 by 12 with an inset of 3 gives 46 by 18.
        return new DoublePoint(text.getWidth() + 2 * DefaultLabelFactory.INSET,
                text.getHeight() + 2 * DefaultLabelFactory.INSET);
    }

    /** A label cannot shrink below its text. */
    public DoublePoint getMinimumSize(ClassLookup lookup) {
        // Recomputed on each call, so the minimum always equals the preferred size.
        return getPreferredSize(lookup);
    }
}
