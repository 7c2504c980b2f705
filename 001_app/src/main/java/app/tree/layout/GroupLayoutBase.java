package app.tree.layout;

import app.geom.hull.DoublePoint;
import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.MirrorGraph;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import app.util.EdgeDescriptors;

import java.util.Comparator;

/**
 * Base for the group layouts of this package.
 *
 * <p>The nodes of a {@link ChildLayout} are copied into a scratch
 * {@link MirrorGraph} together with the edges between them. The subclass
 * lays out that copy in {@link #layoutGraph(LayoutGraph2)}; afterwards
 * {@link #mirrorGraph(LayoutGraph2, LayoutGraph2)} writes the node
 * locations and edge bends back to the source graph.
 */
abstract class GroupLayoutBase {

	/**
	 * Comparison rule used to order nodes inside this layout.
	 */
	private Comparator comparator;

	/**
	 * Maps a source node to its mirror in the work graph. Null until
	 * {@link #applyLayout(app.tree.layout.ChildLayout)} creates it.
	 */
	private Mapping sourceNodeMap;

	/**
	 * Reverse of {@link #sourceNodeMap}: maps each mirror node to the
	 * source node it was copied from.
	 */
	private Mapping targetNodeMap;

	/**
	 * Maps source edges to their mirror counterpart in the work graph.
	 */
	private EdgeSettingsMap sourceEdgeMap;

	/** Reverse of {@link #sourceEdgeMap}. */
	private EdgeSettingsMap targetEdgeMap;

	/**
	 * Returns the comparator set through setComparator; null when none was set, in which case
	 * applyLayout leaves the mirror graph's ordering untouched.
	 */
	public Comparator getComparator() {
		return comparator;
	}

	/**
	 * Takes effect on the next applyLayout call, which wraps it in a MappedComparator so that it
	 * keeps comparing source nodes.
	 */
	public void setComparator(Comparator comparator) {
		this.comparator = comparator;
	}

	/**
	 * Composes a node-ordering comparator for {@code layout}: a
	 * {@link GraphOrderComparator} on the layout's graph, wrapped by a
	 * {@link NodeGroupComparator} if the graph provides
	 * {@link Layout#GROUP_KEY} data, wrapped by a
	 * {@link ChildPartitionComparator} if the layout has groups. Each
	 * wrapper is given the previous comparator.
	 *
	 * @param layout the child layout whose graph and groups drive this
	 *               comparator
	 * @return the outermost comparator
	 */
	static Comparator buildComparator(ChildLayout layout) {
		// The wrapping order matters: the partition comparator is outermost, then the group
		// comparator, and graph order is the final tie-break they fall back on.
		LayoutGraph2 layoutGraph = layout.graph;
		ComparatorHolder base = new GraphOrderComparator(layoutGraph);
		ValueReader groupAttrProvider = layoutGraph.getDataProvider(Layout.GROUP_KEY);
		if (groupAttrProvider != null) {
			NodeGroupComparator groupCmp = new NodeGroupComparator(layoutGraph, groupAttrProvider);
			groupCmp.setComparator(base);
			base = groupCmp;
		}
		// Without groups the partition wrapper is skipped, because it would have nothing to order
		// by.
		if (!layout.groups.isEmpty()) {
			ChildPartitionComparator cMode = new ChildPartitionComparator(layout);
			cMode.setComparator(base);
			base = cMode;
		}
		return base;
	}

	/**
	 * Runs prepare, copy, layout, copy-back and finish in this order; an empty node list returns
	 * before prepareLayout, so neither hook runs.
	 */
	public void applyLayout(ChildLayout layout) {
		TNodeList chunk = layout.nodes;
		if (chunk.isEmpty()) {
			return;
		}
		LayoutGraph2 source = layout.graph;
		prepareLayout(layout, source);

		/* Fresh maps for every layout call. */
		sourceNodeMap = (EdgeDescriptors.create());
		// The maps are replaced on every call, so lookups made after a call see only the nodes and
		// edges of the latest layout.
		targetNodeMap = (EdgeDescriptors.create());
		sourceEdgeMap = (EdgeDescriptors.createSettings());
		targetEdgeMap = (EdgeDescriptors.createSettings());

		// The maps must exist before this call, because copyGroupNodes fills them while it copies.
		MirrorGraph mirror = copyGroupNodes(chunk, source);

		// With no comparator the mirror graph keeps its own node order, which is the order of the
		// node list.
		if (comparator != null) {
			/* The comparator compares source nodes, so mirror nodes are
			 * translated back before comparing. */
			Comparator remapped = new MappedComparator(this, comparator);
			mirror.setComparator(remapped);
		}

		// Subclasses see only the mirror graph, so nothing they do can touch nodes or edges of the
		// source graph outside this chunk.
		layoutGraph(mirror);

		// Copying back before finishLayout lets that hook read the final source positions.
		mirrorGraph(mirror, source);

		finishLayout(layout, source, mirror);
	}

	/**
	 * Copies every node location and every edge's bends from {@code src}
	 * back onto {@code dest}, using the reverse maps populated by
	 * {@link #copyGroupNodes(TNodeList, LayoutGraph2)}.
	 *
	 * @param src  the mirror graph the subclass just laid out
	 * @param dest the source graph to restore positions and bends onto
	 */
	private void mirrorGraph(LayoutGraph2 src, LayoutGraph2 dest) {
		/* 1) Copy node locations. */
		NodeCursor c = src.getNodeCursor();
		// Every mirror node has a reverse entry, so mapTargetNode never returns null inside this
		// loop.
		while (c.hasNext()) {
			LayoutNode srcNode = c.current();
			LayoutNode destNode = mapTargetNode(srcNode);
			dest.setLocation(destNode, src.getLocation(srcNode));
			c.next();
		}

		/* 2) Copy every edge's bends. */
		EdgeCursor ec = src.getEdgeCursor();
		// Only edges with both ends in the chunk were mirrored, so bends of edges leaving the
		// chunk are left as they were.
		while (ec.hasNext()) {
			LayoutEdge srcEdge = ec.current();
			LayoutEdge destEdge = mapTargetEdge(srcEdge);
			// Edges that the subclass added to the mirror graph have no reverse entry, so destEdge
			// is null for them.
			dest.setBends(destEdge, src.getBends(srcEdge));
			ec.next();
		}
	}

	/** Source node to mirror node; null before {@link #applyLayout(app.tree.layout.ChildLayout)}. */
	LayoutNode mapSourceNode(LayoutNode node) {
		// The null check only covers the time before the first layout; a node outside the last
		// chunk also maps to null.
		return sourceNodeMap == null ? null : (LayoutNode) sourceNodeMap.get(node);
	}

	/** Mirror node to source node; null before {@link #applyLayout(app.tree.layout.ChildLayout)}. */
	LayoutNode mapTargetNode(LayoutNode node) {
		return targetNodeMap == null ? null : (LayoutNode) targetNodeMap.get(node);
	}

	/** Source edge to mirror edge; null before {@link #applyLayout(app.tree.layout.ChildLayout)}. */
	LayoutEdge mapSourceEdge(LayoutEdge edge) {
		return sourceEdgeMap == null ? null : (LayoutEdge) sourceEdgeMap.get(edge);
	}

	/** Mirror edge to source edge; null before {@link #applyLayout(app.tree.layout.ChildLayout)}. */
	LayoutEdge mapTargetEdge(LayoutEdge edge) {
		return targetEdgeMap == null ? null : (LayoutEdge) targetEdgeMap.get(edge);
	}

	/**
	 * Places the nodes of {@code work}, a scratch copy of the source
	 * nodes; the result is copied back by
	 * {@link #mirrorGraph(LayoutGraph2, LayoutGraph2)}.
	 *
	 * @param work the mirror graph containing copies of the layout nodes and
	 *             their internal edges
	 */
	protected abstract void layoutGraph(LayoutGraph2 work);

	/**
	 * Hook called before the nodes are copied. Does nothing by default.
	 *
	 * @param layout source layout descriptor
	 * @param source source graph
	 */
	protected void prepareLayout(ChildLayout layout, LayoutGraph2 source) {
	}

	/**
	 * Hook called after {@link #layoutGraph(LayoutGraph2)} and the copy
	 * back to the source graph. Does nothing by default.
	 *
	 * @param layout source layout descriptor
	 * @param source source graph
	 * @param work   the mirror graph
	 */
	protected void finishLayout(ChildLayout layout, LayoutGraph2 source, LayoutGraph2 work) {
	}

	/**
	 * Creates a {@link MirrorGraph} holding a copy of every node of
	 * {@code nodes} with its size and box, plus a copy of every edge
	 * whose other end is also among {@code nodes}, and records both
	 * directions of the correspondence in the maps.
	 *
	 * @param nodes nodes to copy out of {@code data}
	 * @param data  source graph
	 * @return the freshly populated mirror graph
	 */
	private MirrorGraph copyGroupNodes(TNodeList nodes, LayoutGraph2 data) {
		// A fresh graph each time, so nothing placed by an earlier call can leak into this one.
		MirrorGraph work = new MirrorGraph();
		/* 1) Clone every requested node with its size and box. */
		NodeCursor c = nodes.toView();
		while (c.hasNext()) {
			LayoutNode node = c.current();
			DoublePoint e = data.getNodeSize(node);
			// Size and box are copied so that the layout respects the real node extents.
			LayoutNode fakeNode = work.createNode();
			work.setNodeSize(fakeNode, e);
			work.setNodeBox(fakeNode, data.getNodeBox(node));
			sourceNodeMap.put(node, fakeNode);
			targetNodeMap.put(fakeNode, node);
			c.next();
		}
		/* 2) Clone the edges whose other end was cloned as well. */
		c = nodes.toView();
		while (c.hasNext()) {
			LayoutNode node = c.current();
			// This lookup always succeeds, because pass 1 mapped every node in the list.
			LayoutNode fNode = (LayoutNode) sourceNodeMap.get(node);
			EdgeCursor ec = node.newXCursor();
			while (ec.hasNext()) {
				LayoutEdge edge = ec.current();
				// mTgt is the mirror of the edge's target end; edges whose target lies outside
				// the chunk have no mirror and are skipped.
				LayoutNode mTgt = (LayoutNode) sourceNodeMap.get(edge.getTarget());
				if (mTgt != null) {
					// The copy runs from the current node to that target end, keeping the direction
					// of the original edge.
					LayoutEdge fakeEdge = work.createEdge(fNode, mTgt);
					sourceEdgeMap.put(edge, fakeEdge);
					targetEdgeMap.put(fakeEdge, edge);
				}
				ec.next();
			}
			c.next();
		}
		return work;
	}
}
/* GroupLayoutBase.java */
