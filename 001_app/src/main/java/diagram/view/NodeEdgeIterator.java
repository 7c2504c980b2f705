/*
 * Feeds a node's edges to a NodeCollector a few at a time. hasMore walks the edge cursor only
 * while the collector's queue is empty. It hands over each edge whose target's parent is the root,
 * is unmarked, or whose edge is selected, and it always advances past the edge whatever the test
 * decides.
 */
package diagram.view;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

final class NodeEdgeIterator implements PendingCheck {
	private final EdgeCursor edges;
	private final NodeCollector owner;


	NodeEdgeIterator(final NodeCollector owner, final LayoutNode node) {
		this.owner = owner;
		this.edges = node.getEdges();
		// The cursor is rewound here, so the first hasMore call starts at the node's first edge.
		this.edges.toFirst();
	}


	// Hands the node's edges to the owner while its queue is empty;
	// returns true once all edges have been processed.
	public boolean hasMore() {
		boolean flowFlag = Diagram.flowFlag;
		boolean empty;

		while (true) {
			if (this.edges.ok()) {
				// The queue is checked again on every pass, so once addEdge fills it the loop
				// stops with edges still pending.
				empty = this.owner.queue.isEmpty();
				if (flowFlag) {
					break;
				}

				if (empty) {
					LayoutEdge edge = this.edges.edge();
					LayoutNode other = this.owner.hierarchy.getParent(edge.getTarget());
					// Example: an edge whose target's parent is marked and is not the root is
					// added only if the edge itself is selected.
					if (other == NodeCollector.getRoot(this.owner) || !this.owner.marked.get(other.index()) || edge.isSelected()) {
						this.owner.addEdge(edge);
					}

					this.edges.advance();
					if (!flowFlag) {
						continue;
					}
				}
			}

			// From here on the flag means that edges remain, so the method returns false while the
			// cursor still has edges and true once it is exhausted.
			empty = this.edges.ok();
			break;
		}

		return !empty;
	}

}
