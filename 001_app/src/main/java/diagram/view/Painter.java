/*
 * Draws one BaseShape onto a Graphics2D; each implementation decides how.
 */
package diagram.view;

import java.awt.Graphics2D;

public interface Painter {
    void paint(BaseShape shape, Graphics2D g);
}
