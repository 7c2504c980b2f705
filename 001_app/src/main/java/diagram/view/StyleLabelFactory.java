package diagram.view;

import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Sizes a cropping label: as large as its text, but no wider than its host where the label's position spans the
 * host's width (positions 1 and 3) and no higher where it spans the host's height (2 and 3).
 */
public class StyleLabelFactory {
    public static final StyleLabelFactory INSTANCE = new StyleLabelFactory();

    public void adjust(final ClassLookup item, final FontRenderContext context, final byte position) {
        final Rectangle2D r = DefaultLabelFactory.textBounds(item, context);
        // The text box grows by the inset on each side; for example, 40 wide text with an inset of
        // 2 gives a width of 44.
        double w = r.getWidth() + 2 * DefaultLabelFactory.INSET;
        double h = r.getHeight() + 2 * DefaultLabelFactory.INSET;
        // Only editable labels have a host; any other item keeps the size of its text.
        final Diagram host = item instanceof EditableLabel ? ((EditableLabel) item).getHost() : null;
        if (host != null) {
            // Position 3 crops both ways; any other value leaves the text size as it is.
            if (position == 1 || position == 3) {
                w = Math.min(w, host.getWidth());
            }
            if (position == 2 || position == 3) {
                h = Math.min(h, host.getHeight());
            }
        }
        item.setSize(w, h);
    }
}
