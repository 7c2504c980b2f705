/*
 * Turns graph events into handler objects. An event is handled only if its graph is the host's
 * main graph or a key in the host's tracked map. Each known event kind is wrapped in its matching
 * object, carrying the host, the graph and the item, and passed to the item handler. Unknown kinds
 * and untracked graphs are ignored, and setEnabled(false) mutes all events.
 */
package diagram.view;

import app.reflect.Graph2;
import app.reflect.GraphEvent;
import app.reflect.GraphListener;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;

final class GraphEventDispatcher implements GraphListener {
   private final ItemHandler target;
   /**
    * Starts true. While it is false, onGraphEvent returns at once.
    */
   private boolean enabled;
   private final GraphHost host;
   
   GraphEventDispatcher( GraphHost graphHost, ItemHandler itemHandler ) {
      host = graphHost;
      target = itemHandler;
      enabled = true;
   }
   
   public void onGraphEvent( GraphEvent graphEvent ) {
      boolean loopFlag = Diagram.loopFlag;
      if ( !enabled || !isTracked(graphEvent.getGraph()) ) {
         return;
      }
      
      // Kinds 0, 3 and 6 carry a single node; kinds 1, 5, 7 and 9 carry an edge; kinds 10 and 11
      // carry a node list. Each cast on the item relies on that pairing.
      switch ( graphEvent.getKind() ) {
         case 0:
            target.handle(new StyleApplier(host, graphEvent.getGraph(), (LayoutNode) graphEvent.getItem()));
            // Each case returns after one handler call unless Diagram.loopFlag is set. When it is
            // set, control falls through into the cases below.
            if ( !loopFlag ) {
               return;
            }
         
         case 3:
            target.handle(new SelectEvent(host, graphEvent.getGraph(), (LayoutNode) graphEvent.getItem()));
            if ( !loopFlag ) {
               return;
            }
         
         case 1:
            target.handle(new EdgeUpdate(host, graphEvent.getGraph(), (LayoutEdge) graphEvent.getItem()));
            if ( !loopFlag ) {
               return;
            }
         
         case 5:
            target.handle(new EdgeEvent(host, graphEvent.getGraph(), (LayoutEdge) graphEvent.getItem()));
            if ( !loopFlag ) {
               return;
            }
         
         case 6:
            target.handle(new GroupEvent(host, graphEvent.getGraph(), (LayoutNode) graphEvent.getItem()));
            if ( !loopFlag ) {
               return;
            }
         
         case 7:
            target.handle(new EdgeAddEvent(host, graphEvent.getGraph(), (LayoutEdge) graphEvent.getItem()));
            if ( !loopFlag ) {
               return;
            }
         
         case 9:
            target.handle(new EdgeRemoval(host, graphEvent.getGraph(), (LayoutEdge) graphEvent.getItem()));
            if ( !loopFlag ) {
               return;
            }
         
         case 10:
            target.handle(new StyleApplier(host, graphEvent.getGraph(), (TNodeList) graphEvent.getItem()));
            if ( !loopFlag ) {
               return;
            }
         
         case 11:
            // Kind 11 also builds a SelectEvent, but from a node list instead of a single node.
            target.handle(new SelectEvent(host, graphEvent.getGraph(), (TNodeList) graphEvent.getItem()));
            return;
         
         default:
            return;
      }
   }
   
   boolean isEnabled() {
      return enabled;
   }
   
   void setEnabled( boolean b ) {
      enabled = b;
   }
   
   private boolean isTracked( Graph2 graph ) {
      // The tracked map is checked by key only; its values play no part here.
      return graph == GraphHost.mainGraph(host) || GraphHost.trackedMap(host).containsKey(graph);
   }
}
