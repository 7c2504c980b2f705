/*
 * Marks on one ItemMarker the parts that belong to a group node: its descendants, the group
 * itself, and its edges reaching into it. markGroup clears earlier marks first, so only the most
 * recent group's marks remain until unmarkAll.
 */
package layout.grouping;

import app.graph.ItemMarker;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.EdgeCursor;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;

// Σημαδεύει έναν κόμβο ομάδας μαζί με τους απογόνους του και τις εσωτερικές του ακμές.
class GroupMarker {

    private LayoutTransaction grouping;
    private ItemMarker marker;
    private final AbstractGroupLayout outer;

    GroupMarker(AbstractGroupLayout outer, Graph2 graph, LayoutTransaction grouping) {
        this.outer = outer;
        this.grouping = grouping;
        marker = new ItemMarker(graph);
    }

    public void markGroup(LayoutNode group) {
        boolean flag = LayoutTransaction.flag;
        marker.clear();
        // Only a null or fixed group is walked; any other group ends up explicitly unmarked below.
        if (group == null || AbstractGroupLayout.isFixed(outer, group)) {
            TNodeList visited = new TNodeList();
            TNodeList queue = new TNodeList(grouping.getChildren(group));
            while (true) {
                boolean accepted;
                // The walk descends only into non-fixed groups, so a fixed subgroup is collected
                // but its own children are not.
                if (!queue.isEmpty()) {
                    LayoutNode node = queue.popNode();
                    visited.add(node);
                    accepted = AbstractGroupLayout.isGroupNode(outer, node, grouping);
                    if (!flag) {
                        // κατεβαίνουμε μόνο σε ομάδες που δεν είναι σταθερές
                        if (accepted && !AbstractGroupLayout.isFixed(outer, node)) {
                            queue.addAll(grouping.getChildren(node));
                        }
                        continue;
                    }
                } else {
                    // Descendants are marked in one call once the queue is empty, before the
                    // group's own selection is checked.
                    marker.markAll(visited, true);
                    accepted = AbstractGroupLayout.getSelection(outer).isNodeSelected(group);
                }
                if (accepted) {
                    // A selected group is marked, and then each of its unselected edges whose
                    // opposite node yields an ancestor within the group is marked.
                    marker.setMarked(group, true);
                    EdgeCursor ec = group.edges();
                    do {
                        if (!ec.ok()) {
                            return;
                        }
                        LayoutEdge edge = ec.edge();
                        if (!AbstractGroupLayout.getSelection(outer).isEdgeSelected(edge)
                                && grouping.getAncestorIn(edge.opposite(group), group) != null) {
                            marker.markEdge(edge);
                        }
                        ec.advance();
                    } while (!flag);
                    break;
                }
                // An unselected group returns here with its descendants marked but the group
                // itself left unmarked.
                return;
            }
        }
        marker.setMarked(group, false);
    }

    public void unmarkAll() {
        marker.unmarkAll();
    }
}
