/*
 * Lets one thread block until the user clicks: awaitClickedNode waits for a left click that hits a
 * node and returns that node, while awaitReady waits for any left click. Both set a state and then
 * wait on this object's monitor until mouseReleasedLeft moves the state to CLICKDONE. They must
 * therefore run on a thread other than the one that delivers the mouse events.
 */
package diagram.view;

import app.reflect.LayoutNode;

public class ClickWaiter
   extends CanvasItem
 {
   double     pressX;

   double     pressY;

   LayoutNode clickedNode;

   boolean    clickPending;

   private static final int IDLE = 0;

   private static final int CLICKPENDING = 1;

   private static final int CLICKDONE = 2;

   /**
    * Starts as CLICKDONE, so releases are ignored until one of the await methods arms the waiter.
    */
   private int              state = CLICKDONE;

   public void mousePressedLeft( double x,
                                 double y )
    {
      pressX = x;
      pressY = y;
    }

   /**
    * A release within 2 units of the press counts as a click. Pressed at (10,10), a release at
    * (11,11) is about 1.41 away and counts; one at (12,10) is exactly 2 away and does not.
    */
   private boolean isClick( double xx,
                            double yy )
    {
      double dx = ( pressX - xx );
      double dy = ( pressY - yy );
      dx *= dx;
      dy *= dy;
      if ( dx + dy <= 0 || Math.sqrt( dx + dy ) < 2 )
         return true;
      return false;
    }

   private synchronized void doNotify()
    {
      try
       {
         state = CLICKDONE;
         notifyAll();
       }
      catch ( Exception e )
       {
         e.printStackTrace( System.err );
       }
    }

   public synchronized void mouseReleasedLeft( double x,
                                               double y )
    {
      if ( isClick( x, y ) )
       {
         // IDLE means awaitClickedNode is waiting: the node under the release is picked, and the
         // waiter is woken only on a hit, so a click on empty space keeps it waiting. CLICKPENDING
         // wakes awaitReady, and CLICKDONE ignores the click.
         switch ( state )
          {
            case IDLE:
              break;
            case CLICKPENDING:
              doNotify();
              if ( Diagram.dnaFlag )
                 break;
              return;
            default:
              return;
          }
         clickedNode = diagram.pick( x, y, 1, true ).getNode();
         if ( clickedNode != null )
            doNotify();
       }
    }

   public synchronized LayoutNode awaitClickedNode()
    {
      boolean flag = Diagram.dnaFlag;
      state = IDLE;
      while ( state != CLICKDONE )
       {
         if ( flag )
            break;
         try
          {
            // An interrupted wait is reported and the loop waits again, since the state is still
            // not CLICKDONE.
            wait();
          }
         catch ( Exception e )
          {
            System.out.println( "bummer! getClickedNode. " + e );
          }
       }
      return clickedNode;
    }

   public synchronized void awaitReady()
    {
      boolean flag = Diagram.dnaFlag;
      state = CLICKPENDING;
      while ( state != CLICKDONE )
       {
         try
          {
            wait();
          }
         catch ( Exception e )
          {
            e.printStackTrace( System.err );
            if ( flag )
               break;
          }
       }
    }
 }
