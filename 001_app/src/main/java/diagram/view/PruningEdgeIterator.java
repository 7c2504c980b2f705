/*
 * Walks currentTarget's Y cursor and passes each edge that is hidden or whose source is already
 * visited to the PruningCollector. It pauses whenever the collector's pending queue is non-empty.
 */
package diagram.view;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

final class PruningEdgeIterator
    implements PendingCheck
{

  private final EdgeCursor cursor;

  private final PruningCollector outer;


  PruningEdgeIterator( final PruningCollector outer,
      final LayoutNode currentTarget )
  {
    this.outer = outer;
    this.cursor = currentTarget.newYCursor();
  }


  public boolean hasMore()
  {
    LayoutEdge next;
    while ( this.cursor.valid() && this.outer.pending.isEmpty() )
    {
      next = this.cursor.current();
      final LayoutNode src = next.getSource();
      if ( ( this.outer.visited.get( src.getIndex() ) || next.isHidden() ) )
      {
        this.outer.collect( next );
      }
      this.cursor.skip();
    }
    // True only when every edge has been examined; false means pending filled before the end.
    return !this.cursor.valid();
  }

}
