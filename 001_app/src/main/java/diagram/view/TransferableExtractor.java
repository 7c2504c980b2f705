/*
 * Turns the Transferable of a drag or drop event into an object through the subclass's convert.
 * Drops read the Transferable directly. Drags go through a Method looked up once in the static
 * initializer, and if the lookup or the call fails, convert receives null.
 */
package diagram.view;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.lang.reflect.Method;

abstract class TransferableExtractor
    implements TransferSource
{

  /** Reflective handle to DropTargetDragEvent.getTransferable(), or null if unavailable. **/
  static final Method transferableMethod;
  static
  {
    transferableMethod = lookupTransferableMethod();
  }


  public Object extractFromDrag( final DropTargetDragEvent dte )
  {
    final Transferable t = getTransferable( dte );
    return convert( t );
  }

  public Object extractFromDrop( final DropTargetDropEvent dtde )
  {
    final Transferable t = dtde.getTransferable();
    return convert( t );
  }

  protected abstract Object convert( Transferable t );


  Transferable getTransferable( final DropTargetDragEvent dte )
  {
    if ( transferableMethod != null )
    {
      try
      {
        // Any Throwable from invoke is swallowed, so a failed call returns null just like a
        // missing method.
        return ( Transferable ) transferableMethod.invoke( dte );
      }
      catch ( final Throwable t )
      {
      }

    }
    return null;
  }


  private static Method lookupTransferableMethod()
  {
    try
    {
      // The event class is loaded once and cached in ClassCache.dragEventClass for later lookups.
      final Class dragEventType =
          ClassCache.dragEventClass != null ? ClassCache.dragEventClass
              : ( ClassCache.dragEventClass = ClassCache
                  .loadClass( "java.awt.dnd.DropTargetDragEvent" ) );
      return dragEventType.getMethod( "getTransferable" );
    }
    catch ( final Throwable thw )
    {
    }
    // A null here makes every later drag pass null to convert.
    return null;
  }


}
