package diagram.view;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A node realizer that holds several realizers and shows the active one: it keeps the node's bounds
 * and hands them to the active realizer, which paints the node and holds its labels.
 */
public class ProxyRealizer extends Diagram {
    private final List<Diagram> realizers = new ArrayList<>();
    private Diagram active;

    public void addRealizer(Diagram realizer) {
        realizers.add(realizer);
        // The first realizer added becomes the active one at once.
        if (active == null) setActiveRealizer(realizer);
    }

    /** Makes the realizer (added first when it is not held yet) the shown one; it takes over the bounds. */
    public void setActiveRealizer(Diagram realizer) {
        if (!realizers.contains(realizer)) realizers.add(realizer);
        // The first active realizer gives its bounds to the proxy. Later ones take the proxy's
        // bounds, so switching keeps the node where it is.
        boolean first = active == null;
        active = realizer;
        if (first) setFrame(realizer.getX(), realizer.getY(), realizer.getWidth(), realizer.getHeight());
        else realizer.setFrame(getX(), getY(), getWidth(), getHeight());
        realizer.setNode(getNode());
        repaint();
    }

    public Diagram getActiveRealizer() {
        return active;
    }

    public int labelCount() {
        return active != null ? active.labelCount() : super.labelCount();
    }

    public EditableLabel getLabel(int i) {
        return active != null ? active.getLabel(i) : super.getLabel(i);
    }

    public void paint(Graphics2D g) {
        if (active == null) {
            super.paint(g);
            return;
        }
        // The bounds are pushed again before each paint, since the proxy may have moved or been
        // resized after this realizer became active.
        active.setFrame(getX(), getY(), getWidth(), getHeight());
        active.paint(g);
    }
}
