/*
 * Builds an edit element on a canvas at a given point for a request.
 */
package diagram.view;

public interface ElementFactory2 {
   EditElement createElement(Canvas canvas, double x, double y, EditRequest request);
}
