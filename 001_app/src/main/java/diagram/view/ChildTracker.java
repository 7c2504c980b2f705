package diagram.view;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/** The child components of a container, kept up to date by a ChildListener. */
class ChildTracker {
    final List<Component> children = new ArrayList<>();

    void add(Component child) {
        children.add(child);
    }

    void remove(Component child) {
        // Removes only the first equal entry, so a child added twice stays listed once.
        children.remove(child);
    }
}
