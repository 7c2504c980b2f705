package app.graph;

import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;

/**
 * A copy factory that also copies the values of the source's registered node maps into new node
 * maps of the target, the node counterpart of {@link WeightCopier}.
 */
public class WeightsCopyFactory extends DelegatingFactory {
	private Mapping[] sourceMaps;
	private Mapping[] targetMaps;

	public WeightsCopyFactory(NetworkConfig factory) {
		super(factory);
	}

	protected void prepare(Graph2 source, Graph2 target) {
		super.prepare(source, target);
		sourceMaps = source.getRegisteredNodeMaps();
		// One new target map for each registered source map, matched by index.
		targetMaps = new Mapping[sourceMaps.length];
		for (int i = 0; i < sourceMaps.length; i++) {
			targetMaps[i] = target.createNodeMap();
		}
	}

	protected void onNodeCopied(LayoutNode node, LayoutNode copy) {
		super.onNodeCopied(node, copy);
		for (int i = 0; i < sourceMaps.length; i++) {
			// Values are keyed by the copy. prepare must have run before any node is copied.
			targetMaps[i].put(copy, sourceMaps[i].get(node));
		}
	}
}
