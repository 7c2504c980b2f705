/*
 * Edge list built on LayoutNodeList. Constructors fill it from a cursor, an iterator, one edge or
 * an array, and the accessors cast stored elements to LayoutEdge. toView() wraps the list in an
 * XNodeCursor, which the copy constructor reads from.
 */
package app.reflect;

import java.util.Iterator;

/**
 * <p>A list of edges with typed accessors.</p>
 */
public 
class XNodeList extends LayoutNodeList {

   public  XNodeList         ()                                  {
      super();
   }

   public  XNodeList         (EdgeCursor           cur )         {
      super(cur);
   }

   public  XNodeList         (EdgeCursor           cur,
			      ValueReader               valueMap)   {
      super(cur, valueMap);
   }

   public  XNodeList         (Iterator           iter) {
      super(iter);
   }

   public  XNodeList         (LayoutEdge           edge)         {
      super();
      this.append(edge);
   }

    /**
     * Copies by reading the other list through its XNodeCursor view with the EdgeCursor
     * constructor.
     */
    public  XNodeList         (XNodeList          list) {
	  this(list.toView());
   }

   public  XNodeList         (LayoutEdge[] edges)  {
      super();

      // Appends the edges in array order, with the append done in the loop's update clause.
      for (int i = 0, n=edges.length; i<n; this.append(edges[i++]));
   }


   public  EdgeCursor    toView () {
      return new XNodeCursor(this);
   }

   /**
    * The typed accessors cast, so an element that is not a LayoutEdge, such as one taken from a
    * NodeCursor, throws ClassCastException here.
    */
   public  LayoutEdge                 firstElement()                            {
      return (LayoutEdge) this.getFirst();
   }

   public  LayoutEdge                 lastElement ()                            {
      return  (LayoutEdge) this.getLast();
   }

   public  LayoutEdge                 peekElement ()                            {
      return  (LayoutEdge) this.peek();
   }
   
   /**
    * The array passed in has the list's size and the runtime type LayoutEdge[], which the cast on
    * the result relies on.
    */
   public LayoutEdge[]                toTypedArray() {
   		return  (LayoutEdge[])this.toArray(new LayoutEdge[this.size()]);
   }
   

   /**
    * A list of the cursor's items, e.g. the nodes a writer visits.
    */
   public  XNodeList         (NodeCursor           cur )         {
      super(cur);
   }

   public  LayoutEdge                 firstEdge   ()                            {
       return firstElement();
   }
}
