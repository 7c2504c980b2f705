/*
 * Keeps a reference to the most recent mouse event of any kind, and each of the seven listener
 * callbacks overwrites it. lastEvent stays null until the first event arrives.
 */
package diagram.view;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputListener;

final class LastMouseEventTracker implements MouseInputListener {
    MouseEvent lastEvent;

    /**
     * Private, so only code inside this class can create an instance.
     */
    private LastMouseEventTracker() {
    }

    public void mouseClicked(final MouseEvent e) {
        this.lastEvent = e;
    }

    public void mouseEntered(final MouseEvent e) {
        this.lastEvent = e;
    }

    public void mouseExited(final MouseEvent e) {
        this.lastEvent = e;
    }

    public void mousePressed(final MouseEvent e) {
        this.lastEvent = e;
    }

    public void mouseReleased(final MouseEvent e) {
        this.lastEvent = e;
    }

    public void mouseDragged(final MouseEvent e) {
        this.lastEvent = e;
    }

    public void mouseMoved(final MouseEvent e) {
        this.lastEvent = e;
    }
}
