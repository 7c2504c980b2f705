package app.graph.edgeorder;

import app.graph.Action2;
import app.reflect.LayoutEdge;

/**
 * Provides edge rank values as int data; marked edges of rank 1 get 1000.
 */
class NodeRankAdapter extends Action2 {

	private final DefaultStrategy strategy;

	NodeRankAdapter(DefaultStrategy rankedTopologicalSorter) {
		this.strategy = rankedTopologicalSorter;
	}

	public int getInt(Object o) {
		int rank = strategy.graphView.getLength((LayoutEdge) o);
		// Only length-1 edges change. A marked one gets 1000, far above unmarked length-1 edges,
		// and longer edges keep their length.
		if (rank == 1)
			return strategy.markedEdges.getBool(o)
				? 1000
				: 1;
		else
			return rank;
	}

}
