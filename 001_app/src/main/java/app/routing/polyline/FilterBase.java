/*
 * Action2 subclass that outside code can build only through a constructor whose argument is
 * ignored.
 */
package app.routing.polyline;

import app.graph.Action2;

class FilterBase
   extends Action2
{
   private FilterBase ()
   {
   }

   FilterBase (@SuppressWarnings("unused")
   EdgeDirectionFilter ignored)
   {
      this();
   }

}
