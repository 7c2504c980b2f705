package diagram.view;

import app.geom.hull.Point2;

/** What a crosshair guide is drawn from: the anchor point the mouse moves away from. */
interface GuideHost {
    /**
     * The fixed point the guide's lines pass through while the mouse moves away.
     */
    Point2 getPoint();
}
