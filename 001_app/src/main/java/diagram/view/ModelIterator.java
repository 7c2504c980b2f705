package diagram.view;

import app.reflect.Graph2;
import app.reflect.LayoutNode;

/**
 An iterator over the owner's items which evaluates each of them against
 the model. Items for which the evaluation yields <code>null</code> are
 skipped.
 */
class ModelIterator extends TransformingIterator {
	private final LayoutNode model;
	private final GraphHost owner;
	
	ModelIterator(GraphHost collection, LayoutNode model) {
		super(collection);
		owner=collection;
		this.model=model;
	}
	
	/**
	 * The owner's transformer is fetched for every item, so replacing it mid-iteration affects the
	 * remaining items.
	 */
	Object transform(Graph2 graph) {
		return owner.evaluate(owner.getTransformer(), model, graph);
	}
}
