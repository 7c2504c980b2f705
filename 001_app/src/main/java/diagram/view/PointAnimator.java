/*
 * Moves the viewer's view position toward a target in timer steps of 20 ms. Each tick covers a
 * fixed fraction of the remaining distance, so the motion slows as it nears the target. It snaps
 * to the target and stops when the fraction is at least 1, when 500 ms have passed since the last
 * animateTo, or when the remaining offset times the handler's scale is below 5. Calling animateTo
 * while the timer runs only replaces the target, the fraction and the deadline.
 */
package diagram.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.Timer;

final class PointAnimator implements ActionListener {
    private final Timer timer;
    private Point2D.Double target;
    private double ratio;
    private long deadline;
    private final GraphViewer viewer;

    public PointAnimator(GraphViewer graphViewer) {
        viewer = graphViewer;
        target = new Point2D.Double(0.0D, 0.0D);
        timer = new Timer(20, this);
        timer.setRepeats(true);
        timer.setDelay(20);
    }

    public void actionPerformed(ActionEvent event) {
        Point2D current = viewer.mouseHandler.getCurrentPoint();
        double scale = viewer.mouseHandler.getScale();
        double dx = target.x - current.getX();
        double dy = target.y - current.getY();
        // With ratio 0.25 and 100 units left, successive ticks move by 25, then 18.75, then about
        // 14.
        double newX = current.getX() + dx * ratio;
        double newY = current.getY() + dy * ratio;
        double restX = target.x - newX;
        double restY = target.y - newY;
        if(ratio >= 1.0D || System.currentTimeMillis() > deadline || Math.max(Math.abs(restX), Math.abs(restY)) * scale < 5D) {
            timer.stop();
            newX = target.x;
            newY = target.y;
        }

        viewer.mouseHandler.setPosition(newX, newY);
        viewer.mouseHandler.updateView();
    }

    public void animateTo(double x, double y, double factor) {
        target.x = x;
        target.y = y;
        ratio = factor;
        deadline = System.currentTimeMillis() + 500L;
        if(!timer.isRunning()) timer.start();
    }
}
