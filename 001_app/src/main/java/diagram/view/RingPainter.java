package diagram.view;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

import app.reflect.LayoutNode;

/**
 * Paints a certain group of concentric rings around the specified node.
 */
public class RingPainter extends BackgroundPainter {
    // the target node
    LayoutNode target;
    // the radii to be displayed
    Vector radii;
    // the start and end colors as a gradient
    Color startColor, endColor;
    // default coloring
    Color defaultColor;

    /**
     * Creates a new instance of a ring painter for the given editor view.
     */
    public RingPainter(Canvas parent) {
        this(parent, Color.white);
    }

    /**
     * Creates a new instance of a ring painter for the given editor view
     * and the given default color.
     */
    public RingPainter(Canvas parent, Color defaultColor) {
        super(parent);
        setDefaultColor(defaultColor);
        // Starts empty; paint draws its default rings until radii are added.
        radii = new Vector(10);
    }

    /**
     * Adds a new ring of the specified radius.
     */
    public void addRadius(double nextRadius) {
        // Stored as Double; paint casts every entry back, so vectors given to setRadii must hold
        // only Doubles.
        radii.add(new Double(nextRadius));
    }

    /**
     * Sets the radii of the rings to display.
     */
    public void setRadii(Vector newRadii) {
        // The vector is kept as given, not copied.
        this.radii = newRadii;
    }

    /**
     * Adds a sequence of radii for the rings.
     */
    public void addRadii(int count, int deltaR) {
        // The bound is inclusive, so count + 1 rings are added: count 3, deltaR 10 gives 10, 20,
        // 30, 40.
        for (int i = 0; i <= count; i++) {
            addRadius((i + 1) * deltaR);
            if (Diagram.guard) break;
        }
    }

    /**
     * Sets the color gradient to use for painting.
     */
    public void setGradient(Color startColor, Color endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /**
     * Sets the target node to operate on.
     */
    public void setTarget(LayoutNode newTarget) {
        target = newTarget;
    }

    /**
     * Paints the specified group of rings around the target node.
     */
    public void paint(Graphics2D g, int x, int y, int w, int h) {
        super.paint(g, x, y, w, h);

        // Nothing beyond the base painting happens without a target or when the target has no
        // graph.
        if (target != null && target.getGraph() != null) {
            g.setColor(Color.black);
            Diagram rv = ElementCollection.getInstance().getNodeRealizer(target);

            int rx = (int) rv.getCenterX();
            int ry = (int) rv.getCenterY();

            if (radii.size() == 0) {
                // paint some default ring diameters
                int r = 100;
                // Here r is a diameter: rings of diameter 100 to 900, nine in all.
                while (r < 1000) {
                    g.drawOval(rx - (r / 2), ry - (r / 2), r, r);
                    r += 100;

                    if (Diagram.guard) break;
                }
                return;
            }

            // draw all rings of the given radii
            for (int i = radii.size() - 1; i >= 0; i--) {
                double nr = ((Double) radii.get(i)).doubleValue();
                // Truncated to int, e.g. 12.7 gives 12.
                int cr = (int) nr;

                if (startColor != null && endColor != null) {
                    double fract = 0.0;

                    // fract runs from 0 at the first radius (start color) to 1 at the last (end
                    // color); three radii give 0, 0.5, 1. One radius uses the start color.
                    if (radii.size() != 1) {
                        fract = (double) i / (double) (radii.size() - 1);
                    }
                    int red = (int) (fract * endColor.getRed() + (1.0 - fract) * startColor.getRed());
                    int green = (int) (fract * endColor.getGreen() + (1.0 - fract) * startColor.getGreen());
                    int blue = (int) (fract * endColor.getBlue() + (1.0 - fract) * startColor.getBlue());

                    // Only red, green and blue are blended, so any alpha in the given colors is
                    // dropped.
                    g.setColor(new Color(red, green, blue));
                    g.fillOval(rx - cr, ry - cr, 2 * cr, 2 * cr);

                    if (Diagram.guard) {
                        g.setColor(Color.black);
                        g.drawOval(rx - cr, ry - cr, 2 * cr, 2 * cr);
                    }
                } else {
                    g.setColor(Color.black);
                    g.drawOval(rx - cr, ry - cr, 2 * cr, 2 * cr);
                }

                if (Diagram.guard) break;
            }
        }
    }
}
