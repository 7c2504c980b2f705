package diagram.view;

import app.geom.hull.Constraint;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Implements Theme, Layout and Selection by passing every call unchanged to a single
 * DefaultLabelFactory. Painting, hit testing, editors and the active flag therefore all share that
 * one instance's state.
 */
public class ElementDelegate implements Theme, Layout {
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

    /**
     * The active flag is held only by the delegate and never copied into this class.
     */
    public boolean isActive() {
        return delegate.isActive();
    }

    public void setActive(boolean active) {
        delegate.setActive(active);
    }
}
