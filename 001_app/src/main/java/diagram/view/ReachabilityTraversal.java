/*
 * Walks an EditModel level by level from a collection of seed nodes, following outgoing edges,
 * incoming edges or both, and reports each step to a GraphVisitor. The constructor fixes the
 * direction, the depth limit and whether seeds are tracked for reversed edges; each traverse call
 * starts with fresh sets. The visitor can end the walk from visitEdge or accept.
 */
package diagram.view;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.graph.grouping.EditModel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class ReachabilityTraversal {
	private static final int MODE_FORWARD = 1;
	private static final int MODE_BACKWARD = 2;
	private static final int MODE_BOTH = MODE_FORWARD | MODE_BACKWARD;

	private final EditModel graph;
	private final int maxDepth;
	private final boolean collectVisited;
	private final int mode;

	ReachabilityTraversal(EditModel graph, byte direction, int maxDepth,
		boolean collectVisited)
	{
		this.graph = graph;
		this.maxDepth = maxDepth;
		this.collectVisited = collectVisited;
		this.mode = modeOf(direction);
	}

	/**
	 * Direction 1 maps to forward only, 2 to backward only, and any other byte to both.
	 */
	private static int modeOf(byte direction) {
		switch (direction) {
			case 1:
				return MODE_FORWARD;
			
			case 2:
				return MODE_BACKWARD;
			
			default:
				return MODE_BOTH;
		}
	}

	/**
	 * Seeds are deduplicated through added, and each distinct seed gets visitNode once before
	 * level 1 starts.
	 */
	void traverse(Collection seeds, GraphVisitor visitor) {
		final EditModel g = graph;
		final Set visited = new HashSet();
		final Set added = new HashSet();
		List currentNodes = new ArrayList();
		for (Iterator it = seeds.iterator(); it.hasNext();) {
			LayoutNode node = (LayoutNode) it.next();
			if (added.add(node)) {
				visitor.visitNode(node);
				currentNodes.add(node);
				if (collectVisited) {
					visited.add(node);
				}
			}
		}

		int depth = 0;
		// A maxDepth below 1 means no limit; maxDepth 2 runs levels 1 and 2 and then stops. The
		// loop also ends when a level reaches no new node.
		while (!currentNodes.isEmpty() && (maxDepth < 1 || depth < maxDepth)) {
			++depth;
			visitor.onLevel(depth);
			List nextLevel = new ArrayList();

			for (Iterator nodes = currentNodes.iterator();
				nodes.hasNext();)
			{
				LayoutNode source = (LayoutNode) nodes.next();

				if ((mode & MODE_FORWARD) == MODE_FORWARD) {
					// The node and each of its ancestors are scanned, but ordinary edges count
					// only from the node itself, so an ancestor's edges matter only when reversed.
					for (LayoutNode n = source; n != null; n = g.parentOf(n)) {
						for (EdgeCursor entries = n.outEdges();
							entries.valid(); entries.next())
						{
							LayoutEdge edge = entries.edge();
							LayoutNode target;
							// A reversed edge is followed when its model source is this node or
							// has a visited ancestor, and its target is queued only if new and not
							// under a visited ancestor. visitLeaf fires for every followed edge,
							// visitEdge only for newly reached targets.
							if (g.isReversed(edge)) {
								LayoutNode from = g.sourceNodeOf(edge);
								if (from == source || isVisitedAncestor(visited, from)) {
									target = g.targetNodeOf(edge);
									visitor.visitLeaf(source, edge, target, depth);
									if (added.add(target) && !isVisitedAncestor(visited, target)) {
										if (!visitor.visitEdge(source, edge, target,
											depth))
										{
											// A rejected edge ends the whole traversal at once,
											// without calling accept.
											return;
										}
										nextLevel.add(target);
									}
								}
							} else if (source == n) {
								target = edge.getTarget();
								visitor.visitLeaf(source, edge, target, depth);
								if (added.add(target)) {
									if (!visitor.visitEdge(source, edge, target,
										depth))
									{
										return;
									}
									nextLevel.add(target);
								}
							}
						}
					}
				}

				// Mirrors the forward scan over incoming edges, with the model's source and target
				// swapped.
				if ((mode & MODE_BACKWARD) == MODE_BACKWARD) {
					for (LayoutNode n = source; n != null; n = g.parentOf(n)) {
						for (EdgeCursor entries = n.inEdges();
							entries.valid(); entries.next())
						{
							LayoutEdge edge = entries.edge();
							LayoutNode target;
							if (g.isReversed(edge)) {
								LayoutNode from = g.targetNodeOf(edge);
								if (from == source || isVisitedAncestor(visited, from)) {
									target = g.sourceNodeOf(edge);
									visitor.visitLeaf(source, edge, target, depth);
									if (added.add(target) && !isVisitedAncestor(visited, target)) {
										if (!visitor.visitEdge(source, edge, target,
											depth))
										{
											return;
										}
										nextLevel.add(target);
									}
								}
							} else if (source == n) {
								target = edge.getSource();
								visitor.visitLeaf(source, edge, target, depth);
								if (added.add(target)) {
									if (!visitor.visitEdge(source, edge, target,
										depth))
									{
										return;
									}
									nextLevel.add(target);
								}
							}
						}
					}
				}
			}

			currentNodes = nextLevel;
			// accept is asked once per level, after the next level has been built.
			if (!visitor.accept(depth)) {
				return;
			}
		}
	}

	// Returns whether an ancestor of the node was visited; if so, the
	// ancestors passed on the way up are marked as visited as well.
	private boolean isVisitedAncestor(Set visited, LayoutNode node) {
		// visited stays empty unless collectVisited is set, so every ancestor test is then false.
		if (visited.isEmpty()) {
			return false;
		}

		List unresolved = new ArrayList();
		for (LayoutNode n = graph.parentOf(node); n != null;
			n = graph.parentOf(n))
		{
			// Example: X under P under G, with G visited, marks P and returns true, so later tests
			// through P stop one step sooner.
			if (visited.contains(n)) {
				visited.addAll(unresolved);
				return true;
			}
			unresolved.add(n);
		}
		return false;
	}
}
