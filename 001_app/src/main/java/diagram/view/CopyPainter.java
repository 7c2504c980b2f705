/*
 * A Locator built from another Locator whose paint draws nothing on the Graphics2D.
 */
package diagram.view;

import java.awt.Graphics2D;

final class CopyPainter extends Locator {
    CopyPainter(Locator locator) {
        super(locator);
    }


    public void paint(Graphics2D g, Diagram nodes) {
    }
}
