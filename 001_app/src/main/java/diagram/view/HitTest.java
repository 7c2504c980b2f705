/*
 * Decides whether a diagram is hit at a given coordinate.
 */
package diagram.view;

public interface HitTest {
    boolean hitsAt(Diagram diagram, double x, double y);
}
