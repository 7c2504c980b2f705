/*
 * A Rectangle that is also an Animation. paint delegates to the outer object obtained from its
 * PulseAnimation, passing the rectangle's position, size and rotation together with that object's
 * shapeStyle.
 */
package diagram.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class Ellipse extends Rectangle implements Animation {
    int zOrder;
    public double rotation;

    private final PulseAnimation pulse;

    Ellipse(PulseAnimation pulse) {
        this.pulse = pulse;
    }

    public void paint(Graphics2D g2d) {
        PulseAnimation.getOuter(this.pulse).paintShape(g2d, this.x, this.y, this.width, this.height, this.rotation, PulseAnimation.getOuter(this.pulse).shapeStyle);
    }

}
