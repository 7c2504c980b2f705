package diagram.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * Paints an edge's path in layers (shadow, background, foreground); subclasses choose the layers in
 * {@link #paintLayers}.
 */
public class LayeredPainter {
    private static final Color SHADOW = new Color(0, 0, 0, 64);

    private BaseShape edge;
    private GeneralPath path;

    public void paint(final BaseShape edge, final PortLabelCollection bends, final GeneralPath path, final Graphics2D g) {
        this.edge = edge;
        this.path = path;
        // edge and path are stored first because the layer methods read them from fields, not
        // parameters.
        paintLayers(g);
    }

    void paintLayers(final Graphics2D g) {
        // Only the foreground by default; layers paint in call order, later ones on top.
        paintForeground(g);
    }

    void paintShadow(final Graphics2D g) {
        if (this.path != null) {
            g.setColor(SHADOW);
            // Drawn 2 units right and down in black at alpha 64, with whatever stroke g already
            // has.
            g.draw(this.path.createTransformedShape(AffineTransform.getTranslateInstance(2, 2)));
        }
    }

    void paintBackground(final Graphics2D g) {
        if (this.path != null) {
            g.setColor(Color.WHITE);
            // This stroke stays on g for any later layer that does not set its own.
            g.setStroke(new BasicStroke(3f));
            g.draw(this.path);
        }
    }

    void paintForeground(final Graphics2D g) {
        if (this.path != null) {
            // Falls back to black and a 1-unit stroke when there is no edge or it has no colour or
            // line type.
            g.setColor(this.edge != null && this.edge.getLineColor() != null ? this.edge.getLineColor() : Color.BLACK);
            g.setStroke(this.edge != null && this.edge.getLineType() != null ? this.edge.getLineType() : new BasicStroke(1f));
            g.draw(this.path);
        }
    }
}
