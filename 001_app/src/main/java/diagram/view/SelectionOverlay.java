/*
 * Animation layer that paints the root node's painter and, while the diagram is active, a
 * selection mark. The mark goes around the selected item when selection display is on and an item
 * is selected, and otherwise around the focused item's realizer. Its bounds start from the paint
 * bounds and grow to take in both the focused realizer's bounds and the selected item's rectangle,
 * so a repaint of these bounds covers either mark.
 */
package diagram.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import app.geom.hull.Rect;

class SelectionOverlay extends Graph2 implements Animation {
    private final Diagram2 diagram;

    SelectionOverlay(Diagram2 componentIn) {
        diagram = componentIn;
    }

    public void paint(Graphics2D g) {
        getPainter(getRootNode()).paint(g);

        if(Diagram2.isActive(diagram)) {
            if(diagram.isSelectionShown() && Diagram2.getSelectedItem(diagram) != null) {
                diagram.paintSelection(g, Diagram2.getSelectedItem(diagram));
                if(!Diagram.loopGuard) return;
            }

            if(Diagram2.getFocusedItem(diagram) != null) {
                diagram.paintSelection(g, diagram.getGraph().getRealizerOf(Diagram2.getFocusedItem(diagram)));
            }
        }
    }

    public Rectangle getBounds() {
        Rectangle rectangle = getPaintBounds();

        if(Diagram2.isActive(diagram)) {
            if(Diagram2.getFocusedItem(diagram) != null) {
                Diagram realizer = diagram.getGraph().getRealizerOf(Diagram2.getFocusedItem(diagram));
                rectangle = rectangle.union(diagram.getRealizerBounds(realizer).getBounds()).getBounds();
            }

            if(diagram.isSelectionShown() && Diagram2.getSelectedItem(diagram) != null) {
                Rect rect = Diagram2.getSelectedItem(diagram).getRect();
                // Adding both corners grows the rectangle to enclose the selected item's rect
                // without discarding the bounds gathered so far.
                rectangle.add(rect.getX(), rect.getY());
                rectangle.add(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight());
            }
        }

        return rectangle;
    }
}
