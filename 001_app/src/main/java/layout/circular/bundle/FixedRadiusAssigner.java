package layout.circular.bundle;

import app.layout.organic.force.CollectionOption;
import app.layout.organic.force.ForceContext;
import app.layout.organic.force.ItemAssigner;
import app.reflect.NodeCursor;

/**
 * Gives every node in the tracker's node list a force weight of 1.0. Nodes of the force graph
 * outside that list are left as they were.
 */
class FixedRadiusAssigner implements ItemAssigner {
	private final EdgeTracker tracker;

	FixedRadiusAssigner(EdgeTracker edgeTracker) {
		tracker = edgeTracker;
	}

	public void assignRadius(ForceContext context, CollectionOption forces) {
		NodeCursor q = tracker.getNodeList().cursor();
		while (q.isValid()) {
			forces.getNodeInfo(q.node()).setWeight(1.0);
			q.next();
		}
	}
}
