package diagram.view;

import java.awt.Graphics;
import javax.swing.JComponent;

/**
 * The parent a node cell painter gives its renderer component while the renderer paints into the
 * view: it has no layout and paints nothing itself.
 */
public class HiddenComponent extends JComponent {
    private final NodeCellPainter painter;

    HiddenComponent(NodeCellPainter painter) {
        this.painter = painter;
        // No layout manager, so the bounds the painter gives the renderer are kept.
        setLayout(null);
        setVisible(false);
    }

    /**
     * Empty, so the renderer is painted by the painter alone, not through this parent.
     */
    public void paint(Graphics g) {
    }
}
