/*
 * Layout that accepts any graph and leaves it unchanged; other classes can create it only through
 * the AccessTag constructor.
 */
package layout.grouping;

import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;

//Διάταξη που δεν κάνει τίποτα.
class NoOpLayout implements Layout {

    private NoOpLayout() {
    }

    public boolean canLayout(LayoutGraph2 graph) {
        return true;
    }

    public void doLayout(LayoutGraph2 graph) {
    }

    NoOpLayout(AccessTag tag) {
        this();
    }
}
