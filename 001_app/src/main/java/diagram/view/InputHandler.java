/*
 * Input element that can be dragged, hit-tested at a point and pick a cursor.
 */
package diagram.view;

import java.awt.Cursor;

public interface InputHandler extends EditElement {
	
    void handleDrag(Canvas canvas, CompositeInputMode cim, Diagram diagram);

    boolean hitTest(double x, double y);

    Cursor cursorFor(GraphInputEvent eventStack);
}
