/*
 * Walks edges like its superclass VertexBaseCursor, but getValue and current return edge.opposite
 * of the owning node.
 */
package app.reflect;

class XIterator extends VertexBaseCursor implements NodeCursor{

	XIterator(LayoutNode node){
		super(node);
		owner = node;
	}

	public Object getValue(){
        return edge.opposite(owner);
    }

	public LayoutNode current(){
        return edge.opposite(owner);
    }

	private final LayoutNode owner;
}
