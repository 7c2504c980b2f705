package diagram.view;

import app.reflect.Link;
import app.reflect.LayoutNodeList;

/** A cursor over the bends of a bend list. */
class ObjectUtils implements Supplier {
    private final LayoutNodeList list;
    private Link at;

    ObjectUtils(LayoutNodeList list) {
        this.list = list;
        this.at = list.firstLink();
    }

    public ControlPoint get() {
        // Throws NullPointerException once the cursor is off the list; check hasCurrent first, or
        // use getValue, which returns null there.
        return (ControlPoint) at.getValue();
    }

    public boolean hasCurrent() {
        return at != null;
    }

    public void stepForward() {
        // Once the cursor is null, stepping does nothing; only resetToStart or resetToEnd bring it
        // back.
        if (at != null) at = at.getNext();
    }

    public void stepBack() {
        if (at != null) at = at.getPrev();
    }

    public void resetToStart() {
        at = list.firstLink();
    }

    public void resetToEnd() {
        at = list.lastLink();
    }

    public int count() {
        return list.size();
    }

    public Object getValue() {
        return at != null ? at.getValue() : null;
    }
}
