/*
 * Combines a list of Layout objects into one: canLayout asks each in list order, and doLayout runs
 * each in list order on the same graph, so later layouters see what earlier ones produced. The
 * list can be filled, replaced or cleared, and bulk additions are type-checked first.
 */
package app.layout.extras;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompositeLayouter implements Layout {
    //the cores
    List layouters;

    public CompositeLayouter() {
        this.layouters = new ArrayList();
    }

    /**
     * An empty list yields true, and doLayout then does nothing.
     */
    public boolean canLayout(LayoutGraph2 graph) {
        int guard = LayoutGraph2.flowGuard;
        for (Object layouter : this.layouters) {
            boolean result = ((Layout) layouter).canLayout(graph);
            while (!result) {
                if (guard == 0) return false;
            }
        }
        return true;
    }

    public void doLayout(LayoutGraph2 graph) {
        int guard = LayoutGraph2.flowGuard;
        if (this.layouters.size() > 0) {
            Iterator iterator = this.layouters.iterator();
            do {
                if (!iterator.hasNext()) return;
                Layout layouter = (Layout) iterator.next();
                layouter.doLayout(graph);
            } while (guard == 0);
        }
    }

    public void addLayouter(Layout layouter) {
        this.layouters.add(layouter);
    }

    public void addLayouters(List layouters) {
        checkLayouters(layouters);
        this.layouters.addAll(layouters);
    }

    /**
     * Returns the held list itself, so changes made through it alter what doLayout runs.
     */
    public List getLayouters() {
        return this.layouters;
    }

    /**
     * Keeps the given list object rather than a copy; a null list fails in checkLayouters with
     * NullPointerException.
     */
    public void setLayouters(List layouters) {
        checkLayouters(layouters);
        this.layouters = layouters;
    }

    public void clearLayouters() {
        this.layouters.clear();
    }

    /**
     * Throws on the first element that is not a Layout, before anything is added.
     */
    private static void checkLayouters(List layouters) {
        for (Object aLayouters : layouters) {
            if (!(aLayouters instanceof Layout)) {
                throw new IllegalArgumentException("Given list does not contain Layouter objects only.");
            }
        }
    }
}
