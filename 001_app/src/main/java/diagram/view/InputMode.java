/*
 * Declares one factory that builds an edit element for a point on a canvas.
 */
package diagram.view;

public interface InputMode {
    EditElement create(Diagram graphModel, Canvas canvas, double x, double y, EditRequest request);
}
