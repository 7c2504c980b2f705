package app.graph;

import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;

/**
 * A decorating copy factory that copies the values of all edge settings maps
 * of the source graph into new edge settings maps of the target graph.
 * Subclasses may override
 * <tt>copyValue(LayoutEdge, LayoutEdge, Object)</tt> to provide custom value
 * conversion.
 * 
 */
public class WeightCopier extends DelegatingFactory {

	private EdgeSettingsMap sourceMaps[];
	private EdgeSettingsMap targetMaps[];

	/**
	 * Constructs a new weightcopier instance.
	 * 
	 * @param factory
	 *            The decorating factory delegated to.
	 */
	public WeightCopier(NetworkConfig factory) {
		super(factory);
	}

	/**
	 * Creates one new target map for each source edge settings map. Index i in both arrays always
	 * refers to the same pair.
	 */
	protected void prepare(Graph2 source, Graph2 target) {
		super.prepare(source, target);
		sourceMaps = source.edgeSettings();
		targetMaps = new EdgeSettingsMap[sourceMaps.length];
		for (int i = 0; i < sourceMaps.length; i++) {
			targetMaps[i] = target.newEdgeSettings();
		}
	}

	/**
	 * prepare must have run first, since sourceMaps is null before that. Every copied edge gets an
	 * entry in every target map, even when the source value is null.
	 */
	protected void onEdgeCopied(LayoutEdge edge, LayoutEdge copy) {
		super.onEdgeCopied(edge, copy);
		for (int i = 0; i < sourceMaps.length; i++) {
			EdgeSettingsMap sourceMap = sourceMaps[i];
			targetMaps[i].put(copy, copyValue(edge, copy, sourceMap.get(edge)));
		}
	}

	/**
	 * This method is invoked for every copied edge to allow implementors to
	 * inject code for converting edge information. Default implementation just
	 * returns the given <tt>value</tt>.
	 * 
	 * @param edge
	 *            The original edge.
	 * @param copy
	 *            The copy.
	 * @param value
	 *            The value associated with edge.
	 * @return Free implementor's choice what to return as copy's value.
	 */
	protected Object copyValue(LayoutEdge edge, LayoutEdge copy,
			Object value) {
		return value;
	}
}
