/*
 * Walks the edges from currentSource's X cursor and hands the ones that pass a filter to the
 * owning NodeCollector. hasMore stops as soon as the collector's pending queue is non-empty, and a
 * later call resumes from the same cursor position.
 */
package diagram.view;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

final class FilteredEdgeIterator
    implements PendingCheck
{

  private final EdgeCursor cursor;

  private final NodeCollector outer;

  private final LayoutNode grandParent;

  FilteredEdgeIterator( NodeCollector outer, LayoutNode grandParent,
      LayoutNode currentSource )
  {
    this.outer = outer;
    this.grandParent = grandParent;
    this.cursor = currentSource.newXCursor();
    // Rewinds so the walk starts at the cursor's first edge.
    this.cursor.rewind();
  }

  public boolean hasMore()
  {
    LayoutEdge currentEdge;
    // A false return means edges remain but pending is non-empty; true means the cursor is
    // exhausted.
    while ( this.cursor.valid() && outer.pending.isEmpty() )
    {
      currentEdge = this.cursor.current();
      LayoutNode src = outer.graph.nodeAt( currentEdge.getSourceIndex() );
      // skip hidden edges
      boolean filter = !currentEdge.isHidden();
      // the source must be the root or not visited yet
      filter = filter
          && ( src == NodeCollector.rootOf( outer ) || !outer.visited
              .get( src.getIndex() ) );
      // skip edges coming from the excluded node
      filter = filter && src != this.grandParent;
      if ( filter )
      {
        outer.collect( currentEdge );
      }
      this.cursor.advance();
    }
    return !this.cursor.valid();
  }

}
