package diagram.view;

import java.awt.Graphics2D;

import app.geom.hull.DoublePoint;

/** The look of labelled bodies: the sizes they need and how body and label are painted. */
public interface Theme {
    DoublePoint getMinimumSize(ClassLookup lookup);

    DoublePoint getPreferredSize(ClassLookup lookup);

    /**
     * Body and label are painted by separate calls, each given the same box as x, y, width and
     * height.
     */
    void paintBody(ClassLookup lookup, Graphics2D graphics, double x, double y, double width, double height);

    void paintLabel(ClassLookup lookup, Graphics2D graphics, double x, double y, double width, double height);
}
