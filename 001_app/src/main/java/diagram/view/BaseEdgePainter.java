package diagram.view;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import app.reflect.Link;

/**
 * Paints edge shapes with their outline, labels, heads and bends.
 */
public class BaseEdgePainter implements LabelStyle {

    /**
     * Smooths the path if the shape asks for it.
     *
     * @param shape    the current shape
     * @param labels   associated label
     * @param path     the actual path or polyline
     * @param hint     the rendering hint to use
     * @param selected whether or not this element is selected
     * @return the path to paint
     */
    protected GeneralPath prepareShape(BaseShape shape, PortLabelCollection labels, GeneralPath path, SpatialIndex hint, boolean selected) {
        // add smoothing
        if (shape.isSmoothed()) {
            // Returns the smoothed result only when the shape asks for it, otherwise the same path
            // object that was passed in.
            return EdgeRouter2.smooth(path);
        }
        // simply return the path
        return path;
    }

    /**
     * Returns the stroke paint to use when painting selected or highlighted elements.
     */
    protected Paint getHighlightPaint(BaseShape e, boolean selected) {
        return e.getHighlightPaint();
    }

    /**
     * Returns the primary paint of the path.
     */
    protected Paint getDefaultPaint(BaseShape e, boolean selected) {
        // Ignores both arguments and returns the shared BaseShape default, so every shape gets the
        // same primary paint here.
        return BaseShape.getDefaultPaint();
    }

    /**
     * Returns the stroke to use when painting
     * selected or highlighted elements.
     */
    protected Stroke getHighlightStroke(BaseShape e, boolean selected) {
        return e.getHighlightStroke();
    }

    /**
     * Returns the primary stroke of the path.
     */
    protected Stroke getDefaultStroke(BaseShape e, boolean selected) {
        // Like getDefaultPaint, this ignores shape and selection and returns the shared default.
        return BaseShape.getDefaultStroke();
    }

    /**
     * Returns the stroke to use when only the connection
     * lines are painted.
     */
    protected Stroke getSelectionStroke(BaseShape e, boolean selected) {
        // Ignores its arguments; override to vary the stroke used by drawEdge.
        return LineStyle.DEFAULT;
    }

    /**
     * Called in {@link #paintOutline(BaseShape, PortLabelCollection, GeneralPath, Graphics2D, boolean)} to install
     * the stroke and paint for the selection outline.
     *
     * @return <code>true</code> if stroke and paint were installed in graphics, <code>false</code> otherwise
     */
    protected boolean paintHighlight(BaseShape node, Graphics2D gfx, boolean selected) {
        Paint paint = getDefaultPaint(node, selected);

        // Installs an outline only for selected shapes that have a primary paint; otherwise
        // nothing changes and false is returned.
        if ((null != paint) && selected) {
            Stroke hs = getHighlightStroke(node, true);
            Stroke us = getDefaultStroke(node, selected);

            if ((hs instanceof BasicStroke) && (us instanceof BasicStroke)) {
                // The width difference is truncated toward zero, so a highlight slightly thinner
                // still passes: 1.5 against 2.0 gives -0.5, cast to 0.
                if ((int) (((BasicStroke) hs).getLineWidth() - ((BasicStroke) us).getLineWidth()) >= 0) {
                    // Widens the highlight stroke by 4 with square caps and bevel joins, e.g.
                    // width 2 becomes 6, so it shows as a border around the normal line.
                    gfx.setStroke(new BasicStroke(((BasicStroke) hs).getLineWidth() + 4, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));

                    if (!Diagram.guard) {
                        gfx.setPaint(paint);
                        return true;
                    }
                }
                // Reached when the width check fails; falls back to the primary stroke.
                gfx.setStroke(us);

                if (Diagram.guard) {
                    gfx.setStroke(us);
                }
            } else {
                // Strokes other than BasicStroke cannot be widened, so the primary stroke is used
                // as is.
                gfx.setStroke(us);
            }
            gfx.setPaint(paint);
            return true;
        }
        return false;
    }

    /**
     * Called in {@link #paintOutline(BaseShape, PortLabelCollection, GeneralPath, Graphics2D, boolean)} to install
     * the highlight stroke and paint.
     *
     * @return <code>true</code> if the highlight paint was installed in graphics, <code>false</code> otherwise
     */
    protected boolean paintFill(BaseShape node, Graphics2D gfx, boolean selected) {
        Paint paint = getHighlightPaint(node, selected);

        // A null highlight paint returns false, so paintOutline skips both the second draw and the
        // control points.
        if (null != paint) {
            gfx.setStroke(getHighlightStroke(node, selected));
            gfx.setPaint(paint);
            return true;
        }
        return false;
    }

    /**
     * Called in {@link #paintOverlay(BaseShape, PortLabelCollection, GeneralPath, Graphics2D, boolean)} to install
     * the stroke and paint of an overlay. This implementation installs nothing.
     *
     * @return <code>true</code> if an overlay paint was installed in graphics, <code>false</code> otherwise
     */
    protected boolean paintExtra(BaseShape node, Graphics2D gfx, boolean selected) {
        // Override to install a stroke and paint and return true for paintOverlay to draw
        // anything.
        return false;
    }

    /**
     * Paints the subcomponents of the shape.
     *
     * @param shape    the current shape
     * @param path     path being painted
     * @param gfx      the current graphics
     */
    public void paint(BaseShape shape, PortLabelCollection labels, GeneralPath path, Graphics2D gfx, boolean selected) {
        SpatialIndex hint = LayeredCanvas.findHint(shape, gfx);

        // Works on a copy so stroke and paint set by the steps below do not leak into the caller's
        // graphics.
        Graphics2D cgfx = (Graphics2D) gfx.create();

        try {
            // Every later step uses this prepared, possibly smoothed, path rather than the
            // argument.
            GeneralPath p = prepareShape(shape, labels, path, hint, selected);
            // The order sets stacking: outline, overlay, labels, heads, then bends, each over the
            // earlier ones.
            paintOutline(shape, labels, p, cgfx, selected);
            paintOverlay(shape, labels, p, cgfx, selected);

            // Here labels are painted unless the hint is explicitly OFF; an unset hint counts as
            // enabled.
            if (isHintEnabled(cgfx, false)) {
                paintLabels(shape, cgfx, selected);
            }
            paintHeads(shape, labels, p, cgfx, selected);
            paintBendPoints(shape, labels, p, cgfx, selected);
        } finally {
            // Disposed in finally so the copy is released even if a step throws.
            cgfx.dispose();
        }
    }

    /**
     * Renders the base shape in the given graphics object. This implementation
     * draws with respect to the current highlight settings in the given
     * graphics.
     *
     * @param shape    shape to render
     * @param labels   associated labels
     * @param path     path being painted
     * @param gfx      the graphics to paint into
     * @param selected whether or not this element is selected
     */
    protected void paintOutline(BaseShape shape, PortLabelCollection labels, GeneralPath path, Graphics2D gfx, boolean selected) {
        // The wide highlight pass comes first so the normal line from paintFill lands on top of
        // it.
        if (paintHighlight(shape, gfx, selected)) {
            drawPath(shape, gfx, path, true);
        }
        if (paintFill(shape, gfx, selected)) {
            drawPath(shape, gfx, path, false);
            paintBends(shape, labels, path, gfx);
        }
    }

    /**
     * Paints an overlay path.
     *
     * @param shape    the current shape
     * @param labels   associated labels
     * @param path     path being painted
     *
     * @param gfx      the graphics to paint into
     */
    protected void paintOverlay(BaseShape shape, PortLabelCollection labels, GeneralPath path, Graphics2D gfx, boolean selected) {
        // Passes the real selection state to drawPath, unlike paintOutline which passes fixed true
        // and false.
        if (paintExtra(shape, gfx, selected)) {
            drawPath(shape, gfx, path, selected);
        }
    }

    /**
     * Draws the given path of the specified shape into the graphics object.
     *
     * @param shape    the current shape
     * @param path     path being painted
     * @param gfx      the graphics to draw into
     * @param selected whether or not this element is selected
     */
    protected void drawPath(BaseShape shape, Graphics2D gfx, GeneralPath path, boolean selected) {
        gfx.draw(path);
    }

    /**
     * Paints the labels in the given shape.
     *
     * @param shape    the current shape
     * @param gfx      the graphics to paint into
     * @param selected whether or not this element is selected
     */
    protected void paintLabels(BaseShape shape, Graphics2D gfx, boolean selected) {
        shape.paintLabels(gfx);
    }

    /**
     * Paints the heads of this shape.
     *
     * @param shape    the current shape
     * @param labels   associated labels
     * @param path     path being painted
     *
     * @param gfx      the graphics to paint into
     */
    protected void paintHeads(BaseShape shape, PortLabelCollection labels, GeneralPath path, Graphics2D gfx, boolean selected) {
        shape.paintHeads(gfx);
    }

    /**
     * Paints the highlighted bends of this shape.
     *
     * @param shape    the current shape
     * @param labels   associated labels
     * @param path     path being painted
     *
     * @param gfx      the graphics to paint into
     */
    protected void paintHighlightedBends(BaseShape shape, PortLabelCollection labels, GeneralPath path, Graphics2D gfx) {
        shape.paintHighlightedBends(gfx);
    }

    /**
     * Paints the bendPoints of this shape.
     *
     * @param shape    the current shape
     * @param labels   associated labels
     * @param path     path being painted
     *
     * @param gfx      the graphics to paint into
     */
    protected void paintBendPoints(BaseShape shape, PortLabelCollection labels, GeneralPath path, Graphics2D gfx, boolean selected) {
        // Highlighted bends go first so the regular bends are painted over them.
        if (selected) {
            paintHighlightedBends(shape, labels, path, gfx);
        }
        shape.paintBends(gfx);
    }

    /**
     * Paints the control points for this shape only.
     *
     * @param shape    the current shape
     * @param labels   associated labels
     * @param path     path being painted
     *
     * @param gfx      the graphics to paint into
     */
    protected void paintBends(BaseShape shape, PortLabelCollection labels, GeneralPath path, Graphics2D gfx) {
        shape.paintControls(gfx);
    }

    /**
     * Paints this shape.
     *
     * @param shape    the current shape
     * @param path     path being painted
     * @param labels   associated labels
     * @param gfx      the graphics to paint into
     * @param selected whether or not this element is selected
     */
    public void drawEdge(BaseShape shape, PortLabelCollection labels, GeneralPath path, Graphics2D gfx, boolean selected) {
        // Draws on the caller's graphics directly, so paint and stroke are saved here and restored
        // at the end.
        Paint oldPaint = gfx.getPaint();
        Stroke oldStroke = gfx.getStroke();

        // Selected edges use the primary paint, unselected ones the highlight paint.
        if (selected) {
            Paint paint = getDefaultPaint(shape, selected);

            // Returns before changing anything; no labels are painted either.
            if (null == paint) {
                // no stroke paint: don't paint anything
                return;
            }
            // use polyline paint
            gfx.setPaint(paint);

            if (Diagram.guard) {
                return;
            }
        } else {
            Paint paint = getHighlightPaint(shape, selected);

            if (null == paint) {
                // no highlight paint: don't paint anything
                return;
            }
            // use highlight stroke paint
            gfx.setPaint(paint);

            if (Diagram.guard) {
                return;
            }
        }
        gfx.setStroke(getSelectionStroke(shape, selected));

        // Polyline mode ignores the path and draws straight segments from the source point through
        // each bend to the target point.
        if (PaintSupport.isPolyline(gfx)) {
            Diagram sn = shape.getSourceNode();
            double x = shape.getSourceLocator().screenX(sn);
            double y = shape.getSourceLocator().screenY(sn);

            Link link = labels.getFirstLink();
            while (true) {
                if (link == null) {
                    // last segment to the target node
                    Diagram tn = shape.getTargetNode();
                    gfx.drawLine((int) x, (int) y, (int) shape.getTargetLocator().screenX(tn), (int) shape.getTargetLocator().screenY(tn));
                    break;
                }
                // Every link must hold a ControlPoint, or this cast throws ClassCastException.
                ControlPoint bend = (ControlPoint) link.getValue();
                double nx = bend.getPosX();
                double ny = bend.getPosY();
                // Coordinates are truncated to int, e.g. 10.9 becomes 10, so lines can sit up to
                // one unit off the bends.
                gfx.drawLine((int) x, (int) y, (int) nx, (int) ny);
                x = nx;
                y = ny;
                link = link.getNext();

                if (Diagram.guard) {
                    break;
                }
            }
        } else {
            // check if we need to attach an arrow to the path
            boolean hasSourceArrow = shape.getSourceArrow() != ArrowType.NONE;
            boolean hasTargetArrow = shape.getTargetArrow() != ArrowType.NONE;

            // A new path with the same winding rule is built for the arrows, so the original path
            // stays untouched.
            if (hasSourceArrow || hasTargetArrow) {
                GeneralPath p = new GeneralPath(path.getWindingRule());

                if (hasSourceArrow) {
                    // move to start
                    Point2D sp = shape.getSourcePoint();
                    // Appending with connect set joins the original's first point to this source
                    // point by a line; without a source arrow the original's own start is kept.
                    p.moveTo((float) sp.getX(), (float) sp.getY());
                }
                // append original path
                p.append(path, hasSourceArrow);

                if (hasTargetArrow) {
                    // line to target
                    Point2D tp = shape.getTargetPoint();
                    // Extends the path from the original's last point to the target point.
                    p.lineTo((float) tp.getX(), (float) tp.getY());
                }
                // draw the extended path
                gfx.draw(p);

                if (Diagram.guard) {
                    gfx.draw(path);
                }
            } else {
                gfx.draw(path);
            }
        }
        // restore environment
        gfx.setStroke(oldStroke);
        // Restored before the labels so they are drawn with the caller's paint and stroke.
        gfx.setPaint(oldPaint);

        // Stricter than in paint: labels are drawn here only when the hint is explicitly ON.
        if (isHintEnabled(gfx, true)) {
            paintLabels(shape, gfx, selected);
        }
    }

    static boolean isHintEnabled(Graphics2D g2d, boolean pass) {
        // pass true requires the ON value; pass false accepts anything but OFF, including a
        // missing hint.
        Object value = g2d.getRenderingHint(PaintSupport.KEY);
        return pass ? PaintSupport.ON.equals(value) : !PaintSupport.OFF.equals(value);
    }
}
