/*
 * Marks in a NodeValueMap every label whose box overlaps a node, for the pairs a spatial visit
 * hands over as label and PlacedSlot objects. The node rectangle is shrunk slightly, so labels
 * that only touch the border are not marked. Internal LabelLayoutAdapter labels are never marked.
 * When grouping information is present and the node is a group node, a label is also spared if
 * that group node fully contains it and is its own node or an ancestor of that node. For edge
 * labels, the group node must instead be an ancestor of the edge's source or target. Abort checks
 * are throttled to keep each visit cheap.
 */
package chart.label.placement;

import app.geom.hull.Constraint;
import app.geom.hull.Rect;
import app.geom.hull.Visitor;
import app.layout.extras.Binding;
import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.LabelLayoutAdapter;
import app.layout.extras.LabelLayoutBase;
import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.NodeLabelLayout2;
import layout.grouping.LayoutTransaction;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeValueMap;
import graph.layout.Flags;

/**
 * Visitor that marks labels overlapping a node in the given NodeValueMap. For group
 * nodes, a label is not marked if the node is an ancestor of the label's owner and
 * fully contains the label.
 */
class NodeLinker implements Visitor {
    /**
     * 0x14 is 20; because the test is countdown-- == 0, the check runs on the 21st call and then
     * once every 21 calls.
     */
    private static final int CHECK_INTERVAL = 0x14;

    private final NodeValueMap sink;
    private final Flags zoneTracker;
    private int countdown;
    /**
     * May be null, in which case no group exemption is ever applied.
     */
    LayoutTransaction transaction;
    LayoutGraph2 network;

    /**
     * Creates a new visitor.
     *
     * @param wrapper the graph on which operations are performed
     * @param transaction the grouping information, may be null
     * @param sink map in which overlapping labels are marked
     */
    public NodeLinker(LayoutGraph2 wrapper, LayoutTransaction transaction,
            NodeValueMap sink) {
        // Starts the countdown for the first abort check.
        countdown = CHECK_INTERVAL;
        this.transaction = transaction;
        network = wrapper;
        this.sink = sink;
        zoneTracker = Flags.get(wrapper);
    }

    /**
     * Called for a pair of overlapping objects; marks the label if the other object is a node.
     *
     * @see app.geom.hull.Visitor#visit(Object, Object)
     */
    public void visit(Object left, Object right) {
        // Abort check only every few calls
        if (countdown-- == 0) {
            zoneTracker.check();
            countdown = CHECK_INTERVAL;
        }

        LabelLayoutBase label = null;
        LayoutNode node = null;

        // If both sides are labels, the right one wins, and a pair lacking either a label or a
        // PlacedSlot is ignored.
        if (left instanceof LabelLayoutBase) {
            label = (LabelLayoutBase) left;
        } else if (left instanceof PlacedSlot) {
            node = ((PlacedSlot) left).slot;
        }

        if (right instanceof LabelLayoutBase) {
            label = (LabelLayoutBase) right;
        } else if (right instanceof PlacedSlot) {
            node = ((PlacedSlot) right).slot;
        }

        if ((label != null) && (node != null)) {
            // Insets the node by 0.001 on each side; for x = 10 and width 30 the rectangle spans
            // 10.001 to 39.999. Math.max stops nodes thinner than 0.002 from getting a negative
            // size.
            Rect nodeRect = new Rect(network.getNodeX(node) + 0.001,
                    network.getNodeY(node) + 0.001,
                    Math.max(0.0,
                            network.getNodeWidth(node) - 0.002),
                    Math.max(0.0,
                            network.getNodeHeight(node) - 0.002));

            // Zero tolerance here, since the inset already supplies the margin.
            if (!Constraint.intersects(label.getBox(), nodeRect, 0.0))
                return;
            if (label instanceof LabelLayoutAdapter) {
                LabelLayoutAdapter landel = (LabelLayoutAdapter) label;
                if (landel.isInternal()) return;
                if (transaction != null
                        && transaction.isGroupNode(node)) {
                    LayoutBox nodebox = network.getBox(node);
                    Rect labelbox = landel.getBounds();
                    // The walk starts at the label's own node, so that node exempts it as well as
                    // its ancestors; it ends when getParent returns null.
                    LayoutNode source = network.getNodeOfPort((NodeLabelLayout2) landel.getHost());
                    do {
                        if (source == null) break;
                        // The comparisons are inclusive, so a label whose edges lie on the group
                        // box still counts as contained.
                        if (source == node
                                && nodebox.getX() <= labelbox.getX()
                                && nodebox.getY() <= labelbox.getY()
                                && nodebox.getX() + nodebox.getWidth() >= labelbox.getX() +
                                labelbox.getWidth()
                                && nodebox.getY() + nodebox.getHeight() >= labelbox.getY() +
                                labelbox.getHeight()
                                )
                            return;
                        source = transaction.getParent(source);
                    } while (true);
                }
            }

            // Separate from the adapter check, so one label can pass through both blocks.
            if (label instanceof Binding) {
                if (transaction != null
                        && transaction.isGroupNode(node)) {
                    Binding landel = (Binding) label;
                    LayoutNode source;
                    LayoutEdge edgecontainer = network.getEdgeOfPort(
                            (EdgeLabelLayout2) landel.getHost());
                    LayoutNode fromnode = edgecontainer.source();
                    LayoutNode destnode = edgecontainer.target();
                    LayoutBox nodebox = network.getBox(node);
                    Rect labelbox = landel.getBounds();

                    // For edge labels the walk starts at the parents of the end nodes, so the end
                    // nodes themselves never exempt the label.
                    source = transaction.getParent(fromnode);
                    do {
                        if (source == null) break;
                        if (source == node
                                && nodebox.getX() <= labelbox.getX()
                                && nodebox.getY() <= labelbox.getY()
                                && nodebox.getX() + nodebox.getWidth() >= labelbox.getX() +
                                labelbox.getWidth()
                                && nodebox.getY() + nodebox.getHeight() >= labelbox.getY() +
                                labelbox.getHeight()
                                )
                            return;
                        source = transaction.getParent(source);
                    } while (true);
                    // Repeats the walk from the target side; a match on either side is enough to
                    // return.
                    source = transaction.getParent(destnode);
                    do {
                        if (source == null) break;
                        if (source == node
                                && nodebox.getX() <= labelbox.getX()
                                && nodebox.getY() <= labelbox.getY()
                                && nodebox.getX() + nodebox.getWidth() >= labelbox.getX() +
                                labelbox.getWidth()
                                && nodebox.getY() + nodebox.getHeight() >= labelbox.getY() +
                                labelbox.getHeight()
                                )
                            return;
                        source = transaction.getParent(source);
                    } while (true);
                }
            }
            // Reached only when no exemption applied.
            sink.setBool( label, true);
        }
    }
}
