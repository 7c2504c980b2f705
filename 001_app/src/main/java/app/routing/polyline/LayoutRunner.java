/*
 * Runnable for the layout worker thread. When async is set, it opens a graph update before
 * DebugFlags.runLayout and closes it afterwards, also when the layout throws. If the request came
 * from the Swing event thread, the begin and end steps go back to that thread through
 * invokeAndWait with BeginUpdateTask and Axis; otherwise they run on the worker. The graph is
 * taken from the layouter at construction.
 */
package app.routing.polyline;

import diagram.view.Graph2;

import javax.swing.SwingUtilities;

class LayoutRunner
implements Runnable
{
   private final DebugFlags owner;
   
   private final Graph2 graph;

   private final boolean async;

   private final boolean onEventThread;

   public LayoutRunner (DebugFlags layouter, boolean async, boolean onEventThread)
   {
      this.owner = layouter;

      this.async = async;
      this.onEventThread = onEventThread;
      this.graph = layouter.getGraph();
   }

   public void run ()
   {
      // The flag is read once per run. Only while it is set does a failed invokeAndWait fall back
      // to changing the update state on the worker.
      boolean forceSerial = DebugFlags.forceSerial;
      
      if (this.async)
      {
         if (this.onEventThread)
         {
            try
            {
               // invokeAndWait blocks the worker until the task finishes, so the layout starts
               // only after the update has begun.
               SwingUtilities.invokeAndWait(new BeginUpdateTask(this));
            }
            catch (Exception e)
            {
               if (forceSerial)
               {
                  this.graph.beginUpdate();
                  this.graph.updateViews();
               }
            }
         }
         else
         {
            this.graph.beginUpdate();
            this.graph.updateViews();
         }
      }
      try
      {
         this.owner.runLayout();
      }
      catch (Throwable t1)
      {
         // The update is closed before rethrowing, so a failed layout does not leave the graph in
         // update mode when the close succeeds.
         if (this.async)
         {
            if (this.onEventThread)
            {
               try
               {
                  SwingUtilities.invokeAndWait(new Axis(this));
               }
               catch (Exception e)
               {
                  if (forceSerial)
                     this.graph.endUpdate();
               }
            }
            else
               this.graph.endUpdate();
         }
         throw t1;
      }
      if (this.async)
      {
         if (this.onEventThread)
         {
            try
            {
               SwingUtilities.invokeAndWait(new Axis(this));
               // On success the end step has run on the event thread. After a failure the worker
               // ends the update itself only when forceSerial is set.
               return;
            }
            catch (Exception e)
            {
               if (!forceSerial)
                  return;
            }
            
            this.graph.endUpdate();
         }
         else
         {
            this.graph.endUpdate();
         }
      }
   }

   // gives the tasks run on the event thread access to the graph
   static Graph2 getGraph (LayoutRunner runner)
   {
      return runner.graph;
   }

   /**
    * Returns the same graph as getGraph.
    */
   static Graph2 graphOf (LayoutRunner runner)
   {
      return runner.graph;
   }
}
