package diagram.view;

import java.awt.font.FontRenderContext;

/** Sizes a label for its text and tells whether a point lies on it. */
public interface Boundable {
    /**
     * The context supplies the text measurements for the current rendering.
     */
    void adjust(ClassLookup item, FontRenderContext context);

    boolean contains(ClassLookup item, double x, double y);
}
