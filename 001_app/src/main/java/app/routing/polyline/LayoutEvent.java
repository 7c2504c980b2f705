/*
 * Event whose source is a DebugFlags layouter, carrying a short type code and, for error events,
 * the throwable. The throwable constructor always produces EVENT_ERROR.
 */
package app.routing.polyline;

import java.util.EventObject;

public class LayoutEvent
   extends EventObject
{

   private final short type;

   private final Throwable error;

   public static final short EVENT_START  = 0;

   public static final short EVENT_STEP   = 1;

   public static final short EVENT_END    = 2;

   public static final short EVENT_ERROR  = 3;

   public static final short EVENT_ABORT  = 4;

   /**
    * Creates an error event.
    */
   public LayoutEvent (final DebugFlags layouter, final Throwable error)
   {
      this(layouter, EVENT_ERROR, error);
   }

   /**
    * Creates a regular event.
    */
   public LayoutEvent (final DebugFlags layouter, final short type)
   {
      // Any type passed here, even EVENT_ERROR, gets a null error.
      this(layouter, type, null);
   }

   private LayoutEvent (final DebugFlags layouter, final short type, final Throwable error)
   {
      super(layouter);
      this.type = type;
      this.error = error;
   }

   public DebugFlags getLayouter ()
   {
      // The cast holds because each constructor takes a DebugFlags as the source.
      return (DebugFlags) getSource();
   }

   /**
    * @return the type
    */
   public short getType ()
   {
      return this.type;
   }

   /**
    * @return the error
    */
   public Throwable getError ()
   {
      return this.error;
   }

}
