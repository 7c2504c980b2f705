/*
 * Sets each node's force radius to the larger of its width and height, over every node of the
 * force collection's graph.
 */
package layout.circular.bundle;

import app.layout.extras.LayoutGraph2;
import app.layout.organic.force.CollectionOption;
import app.layout.organic.force.ForceContext;
import app.layout.organic.force.ItemAssigner;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

class RadiusAssigner implements ItemAssigner {
	public void assignRadius(ForceContext context, CollectionOption forces) {
		LayoutGraph2 graph = forces.getGraph();
		NodeCursor q = graph.nodes();
		while (q.isValid()) {
			LayoutNode v = q.node();
			// Example: a 30 by 40 node gets radius 40.
			forces.getNodeInfo(v).setRadius(Math.max(graph.getNodeWidth(v), graph.getNodeHeight(v)));
			q.next();
		}
	}
}
