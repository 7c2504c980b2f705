/*
 * Forwards container child events to a ChildTracker, passing each added child to its add method
 * and each removed child to its remove method.
 */
package diagram.view;

import java.awt.Component;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

final class ChildListener implements ContainerListener {
    private final ChildTracker tracker;

    ChildListener(ChildTracker t) {
        tracker = t;
    }

    public void componentRemoved(ContainerEvent e) {
        Component child = e.getChild();
        tracker.remove(child);
    }

    public void componentAdded(ContainerEvent e) {
        Component child = e.getChild();
        tracker.add(child);
    }
}
