package layout.organic.cage;

import app.geom.hull.Rect;
import app.geom.hull.Visitor;
import app.reflect.Mapping;

/**
 * A visitor that notifies about group nodes that
 * have an intersecting bounding boxes.
 */
class GroupMergeListener implements Visitor {
    /** whether the intersections have been changed */
    private boolean changed;
    /** a map in which intersecting group nodes are marked */
    private final Mapping sink;

    /**
     * Creates a new instance. Every group node whose bounds intersect
     * another one's is set to true in the given sink map.
     */
    GroupMergeListener(Mapping sink) {
        this.sink = sink;
    }

    /**
     * Returns whether this listener actually notified about
     * intersections.
     */
    public boolean isChanged() {
        return changed;
    }

    // visitor implementation

    /////////////////////////////////////////////////////////////
    // Visitor Methods /////////////////////////////////////////
    /////////////////////////////////////////////////////////////

    public void visit(Object object1, Object object2) {
        RadialGroupLayout gl1 = (RadialGroupLayout) object1;
        RadialGroupLayout gl2 = (RadialGroupLayout) object2;

        // Pairs whose bounds do not overlap are ignored and leave changed untouched.
        if (!Rect.intersects(gl1.getBounds(), gl2.getBounds())) {
            return;
        }

        // Only group entries are marked; a group overlapping a non-group still marks the group.
        if (gl1.isGroup()) {
            changed = true;
            sink.set(gl1.getNode(), true);
        }
        if (gl2.isGroup()) {
            changed = true;
            sink.set(gl2.getNode(), true);
        }
    }
}
