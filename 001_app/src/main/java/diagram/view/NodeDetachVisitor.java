package diagram.view;

import app.reflect.Graph2;

/**
 * An {@link ItemVisitor} that detaches visited items from a
 * {@link GraphOwner}.
 */
class NodeDetachVisitor implements ItemVisitor
{
  private final GraphOwner outer;

  NodeDetachVisitor( GraphOwner outer )
  {
    this.outer = outer;
  }

  public void visitItem( Graph2 item )
  {
    // Detaches every item; realizers get the extra listener handling below.
    item.detachFrom( outer );
    if ( item instanceof Realizer )
    {
      // realizers owned by this owner also lose their listener
      Realizer r = ( Realizer ) item;
      // Only realizers owned by this owner lose their listener; realizers owned elsewhere keep
      // theirs.
      if ( r.getOwner() == outer )
        r.setListener( ( RealizerBackupListener ) null );
    }
  }
}
