package diagram.view;

import app.reflect.Graph2;

/**
 * An {@link ItemVisitor} that detaches an {@link EditHistory} from the visited graphs (the
 * counterpart of HistoryVisitor).
 */
class NodeDetachVisitor implements ItemVisitor
{
  private final EditHistory outer;

  NodeDetachVisitor( EditHistory outer )
  {
    this.outer = outer;
  }

  public void visitItem( Graph2 item )
  {
    // Detaches the history from every item; view graphs get the extra backup handling below.
    item.removeGraphListener( outer );
    if ( item instanceof diagram.view.Graph2 )
    {
      // Only view graphs that have this history as backup listener lose it; others keep theirs.
      ( ( diagram.view.Graph2 ) item ).removeBackupListener( outer );
    }
  }
}
