package app.reflect;

import java.util.Iterator;

/**
 * <p>A list of nodes with typed accessors.</p>
 */
public 
class TNodeList extends LayoutNodeList {
    
    /**
     * Typed view of a LayoutNodeList holding LayoutNode elements; casts in the accessors assume
     * only nodes were added.
     */
    public  TNodeList         (NodeCursor           cur )         {
        super(cur);
    }
    
    public  TNodeList         (NodeCursor           cur,
			       ValueReader               valueMap)   {
        super(cur, valueMap);
    }
    
    public  TNodeList         (Iterator           iter) {
        super(iter);
    }
    
    public  TNodeList         ()                                  {
        super();
    }
    
    public  TNodeList         (LayoutNode   node)             {
        super();
        this.append(node);
    }
    
    /**
     * Copies through a cursor view, so the new list is separate from the source.
     */
    public  TNodeList         (TNodeList          list) {
        this(list.toView());
    }
    
    public  TNodeList         (LayoutNode[] nodes)  {
        super();
        
	// Appends in array order; a null array throws NullPointerException.
	for (int i = 0, n=nodes.length; i<n; this.append(nodes[i++]));
    }
    
    
    public  NodeCursor    toView () {
        return new TNodeCursor(this);
    }

    public  NodeCursor    nodes () {
        return toView();
    }
    
    public  LayoutNode                 firstElement()                            {
       return (LayoutNode) this.getFirst();
    }
    
    public  LayoutNode                 lastElement ()                            {
        return  (LayoutNode) this.getLast();
    }
    
    public  LayoutNode                 peekElement ()                            {
        return  (LayoutNode) this.peek();
    }
    
    /**
     * Presized array of exactly size() elements, so toArray fills it in place.
     */
    public LayoutNode[] toTypedArray() {
	return (LayoutNode[])this.toArray(new LayoutNode[this.size()]);
    }
    

    /** Reverses the order of the list (for GridLayout). */
    public void reorder() { java.util.Collections.reverse(this); }

    public  NodeCursor    cursor () {
        return toView();
    }

    /** Removes and returns the first node. */
    public  LayoutNode    popNode () {
        return (LayoutNode) pop();
    }

    // calls the list gets before it is walked (LayeredRouter) and after it is
    // filled (CellLayoutTask); their effect is not known, so they leave the list as it is
    public void prepare() { }
    public void finish() { }
}
