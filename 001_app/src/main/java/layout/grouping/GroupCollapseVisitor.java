package layout.grouping;

import app.geom.hull.Point2;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.reflect.LayoutEdge;
import app.reflect.EdgeCursor;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import app.reflect.ValueReader;

import java.awt.geom.Rectangle2D;

class GroupCollapseVisitor implements GroupingVisitor {

    private final ValueReader isFixed;
    private final TNodeList fixedGroups;
    private final boolean[] hasFixedGroupsOnly;
    private final LayoutTransaction grouping;
    private final LayoutGraph2 graph;
    private final GroupMaps outer;

    GroupCollapseVisitor(GroupMaps outer, ValueReader isFixed, TNodeList fixedGroups,
            boolean[] hasFixedGroupsOnly, LayoutTransaction grouping,
            LayoutGraph2 graph) {
        this.outer = outer;
        this.isFixed = isFixed;
        this.fixedGroups = fixedGroups;
        this.hasFixedGroupsOnly = hasFixedGroupsOnly;
        this.grouping = grouping;
        this.graph = graph;
    }

    /**
     * A fixed node is collected and taken; any other node clears the flag that says all groups
     * were fixed.
     */
    public boolean accept(LayoutNode node) {
        //αν είναι σταθερός
        if (isFixed.getBool(node)) {
            //τότε τον προσθέτουμε στις σταθερές ομάδες
            fixedGroups.add(node);
            return true;
        }
        //αλλιώς δεν υπάρχουν μόνο σταθερές ομάδες
        hasFixedGroupsOnly[0] = false;
        return false;
    }

    public void visit(LayoutNode group) {
        boolean flag = LayoutTransaction.flag;
        {
            //συλλέκτης για τις ακμές
            EdgeCursor ec = grouping.getIncomingEdges(group).edges();
            //η κατευθυνόμενη ακμή
            LayoutEdge e = null;
            //η κορυφή target
            LayoutNode tr = null;
            //η κορυφή source
            LayoutNode sr = null;
            //true όταν η τρέχουσα ακμή περιμένει επεξεργασία στο δεύτερο βήμα
            boolean pending;
            //για κάθε εισερχόμενη ακμή με target διαφορετικό από το group
            //αλλάζει το target σε group και κρατά στο map την ακμή ως κλειδί και το παλιό target ως τιμή
            incoming:
            {
                while (ec.ok()) {
                    e = ec.edge();
                    tr = e.target();
                    sr = group;
                    if (flag) {
                        pending = true;
                        break incoming;
                    }
                    if (tr != sr) {
                        GroupMaps.getOriginalTargets(outer).put(e, e.target());
                        Point2 bends = graph.getTargetPointAbs(e);
                        graph.changeEdge(e, e.source(), group);
                        graph.setTargetPointAbs(e, bends);
                    }
                    ec.advance();
                }
                ec = grouping.getOutgoingEdges(group).edges();
                pending = false;
            }
            //για κάθε εξερχόμενη ακμή με source διαφορετικό από το group
            //αλλάζει το source σε group και κρατά στο map την ακμή ως κλειδί και το παλιό source ως τιμή
            while (true) {
                if (pending) {
                    if (sr != tr) {
                        GroupMaps.getOriginalSources(outer).put(e, e.source());
                        Point2 bends = graph.getSourcePointAbs(e);
                        graph.changeEdge(e, group, e.target());
                        graph.setSourcePointAbs(e, bends);
                    }
                    ec.advance();
                    if (flag) {
                        break;
                    }
                    pending = false;
                } else if (ec.ok()) {
                    e = ec.edge();
                    sr = e.source();
                    tr = group;
                    pending = true;
                } else {
                    break;
                }
            }

            // offset of the descendants' bounds relative to the group

            TNodeList children = grouping.getDescendants(group);
            // The offset of the descendants' box from the group's corner is stored, so the
            // contents can be put back in the same place relative to the group later.
            Rectangle2D b = LayoutUtils.getNodeBounds(graph, children.nodes());
            Point2 p = new Point2(b.getX() - graph.getX(group), b.getY() - graph.getY(group));

            // store position
            GroupMaps.getGroupOffsets(outer).put(group, p);
        }
    }
}
