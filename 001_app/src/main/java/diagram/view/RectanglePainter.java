package diagram.view;

/**
 * Paints the background of a view's visible area.
 */
public class RectanglePainter {
}
