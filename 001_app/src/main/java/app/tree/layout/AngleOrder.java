package app.tree.layout;

import app.layout.extras.LayoutGraph2;
import layout.grouping.LayoutTransaction;
import layout.organic.cage.OrganicLayouter;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Groups the leaf children of the nodes of a graph and creates a child layout
 * for each group, depending on the layout style.
 */
class AngleOrder extends ChildLayouterBase {

	private ValueReader weights;

	AngleOrder(OrganicLayouter context, Mapping parentFallback) {
		super(context, parentFallback);
		minGroupSize = context.getMinGroupSize();
	}

	/**
	 * Only style 4 reads per-edge angle weights; for every other style weights is cleared so a
	 * previous call's reader never leaks into groupSiblings.
	 */
	List createLayouts(LayoutGraph2 simpleGraph) {
		byte style = context.getLayoutStyle();
		boolean isGrouped = (style == 4);
		if (isGrouped) {
			weights = simpleGraph.getNodeData(OrganicLayouter.ANGLE_KEY);
		} else
			weights = null;
		// The minimum group size is passed reduced by one because the parent is appended to each
		// group afterwards, so a group of minGroupSize - 1 children plus its parent reaches
		// minGroupSize.
		ArrayList groups = groupNodes(simpleGraph, minGroupSize - 1, isGrouped);
		ArrayList result = new ArrayList();
		for (Iterator iter = groups.iterator(); iter.hasNext();) {
			ChildLayout chl;
			// Style 4 builds cluster layouts, styles 3 and 8 styled layouts, and every other style
			// falls back to a leaf layout.
			if (isGrouped)
				chl = new ClusterLayout((TNodeList) iter.next(), simpleGraph,
						context);
			else if (style == 3 || style == 8)
				chl = new StyledLayout((TNodeList) iter.next(), simpleGraph,
						context);
			else
				chl = new LeafLayout((TNodeList) iter.next(), simpleGraph,
						context);

			result.add(chl);
		}
		return result;
	}

	/**
	 * Undirected graphs put every child under the same default value, so children are never split
	 * by node value.
	 */
	protected Object getNodeValue(LayoutNode node) {
		if (!context.isDirected())
			return defaultValue;
		return super.getNodeValue(node);
	}

	/*
	 * Collects the sibling groups of all nodes whose degree reaches the minimum
	 * group size. Each group of sufficient size gets its parent appended.
	 */
	private ArrayList groupNodes(LayoutGraph2 simpleGraph, int minimumGroupSize,
			boolean isGrouped) {
		// With a threshold below 2 a single leaf would form a group of its own.
		if (minimumGroupSize < 2)
			throw new IllegalArgumentException(
					"Minimum child count must be greater than or equal to 2");

		LayoutTransaction grouper = new LayoutTransaction(simpleGraph);
		ArrayList result = new ArrayList();
		for (NodeCursor nodes = simpleGraph.nodes(); nodes.hasMore(); nodes
				.step()) {
			LayoutNode parent = nodes.current();
			if (parent.degree() < minimumGroupSize)
				continue;
			// The && binds tighter than ||, so in grouped mode every node of sufficient degree is
			// visited, even one already grouped or not eligible.
			if (isGrouped || isEligible(parent)
					&& !grouper.isGrouped(parent)) {
				TNodeList[] forest = groupSiblings(parent, grouper, isGrouped);
				for (int i = 0; i < forest.length; i++) {
					if (forest[i].size() >= minimumGroupSize) {
						forest[i].add(parent);
						result.add(forest[i]);
					}
				}
			}
		}
		// The grouping transaction is committed only once, after all parents have been processed.
		grouper.commit();
		return result;
	}

	/*
	 * Groups the eligible leaf children of the node which share its grouping
	 * root by their group key. All groups are returned if singleGroup is set or
	 * there is at most one group, otherwise only the largest group.
	 * 
	 * @param parent the node whose children are grouped
	 * 
	 * @param grouper tracks which nodes have been grouped already
	 * 
	 * @return the groups created
	 */
	private TNodeList[] groupSiblings(LayoutNode parent,
			LayoutTransaction grouper, boolean singleGroup) {
		ArrayList cnKeys = new ArrayList();
		Map cnodeMap = new HashMap();
		EdgeCursor c;
		Object rootNode = grouper.getRoot(parent);
		Object nodeValue;

		for (c = parent.newVertexCursor(); c.hasMore(); c.step()) {
			LayoutEdge edge = c.current();
			LayoutNode child = edge.opposite(parent);
			// Only leaves (degree 1) that are not yet grouped can join a group.
			if (child.degree() != 1 || grouper.isGrouped(child))
				continue;
			if (grouper.getRoot(child) != rootNode)
				continue;
			if (!isSibling(child, parent))
				continue;
			if (!isEligible(child))
				continue;

			boolean isOutward = false;
			// The outward flag only separates groups in grouped mode; otherwise it stays false and
			// plays no part in the key.
			if (singleGroup && weights != null) {
				isOutward = weights.getDouble(edge) != 0;
			}
			nodeValue = getNodeValue(child);
			GroupKey signature = new GroupKey(parent, edge, nodeValue, isOutward);
			if (cnodeMap.containsKey(signature))
				((TNodeList) cnodeMap.get(signature))
						.add(child);
			else {
				cnodeMap.put(signature, new TNodeList(child));
				cnKeys.add(signature);
			}
		}
		// With several keys and singleGroup unset, only the largest list is kept; on ties the
		// earliest key wins because the comparison is strict.
		if (singleGroup || cnKeys.size() <= 1) {
			TNodeList[] forest = new TNodeList[cnKeys.size()];
			for (int i = 0; i < cnKeys.size(); i++)
				forest[i] = (TNodeList) cnodeMap.get(cnKeys.get(i));
			return forest;
		}
		// return the one whose list is longest
		TNodeList[] singleton = new TNodeList[1];
		int maxSize = 0;
		for (int i = 0; i < cnKeys.size(); i++) {
			TNodeList cd = (TNodeList) cnodeMap.get(cnKeys
					.get(i));
			if (cd.size() > maxSize) {
				maxSize = cd.size();
				singleton[0] = cd;
			}
		}
		return singleton;
	}
}
