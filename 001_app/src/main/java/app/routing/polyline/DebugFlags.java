/*
 * Base for layout runners. It holds a name, description texts, a graph, an option set and
 * listeners, and runs a layout either on the caller or on a new minimum-priority thread. Each run
 * fires start, before-layout, after-layout and end notifications around the subclass's doLayout,
 * and failures go to the listeners, which decide whether they propagate. Options are created on
 * first request and get resource bundles found by walking up the class hierarchy. The graph must
 * be set, by setGraph or by execute, before getModel, getTypedModel or clearCache, since each of
 * them dereferences it.
 */
package app.routing.polyline;

import app.editor.ActionConfirmer;
import app.editor.BundleResources;
import app.graph.StepCounter;
import diagram.view.Canvas;
import diagram.view.EditorHost;
import diagram.view.Graph2;

import java.util.MissingResourceException;

import javax.swing.SwingUtilities;

public abstract class DebugFlags
{
   /**
    * These are the values getState returns. Each execute resets the state to STATE_INITIAL, and
    * only subclasses move it on through setState.
    */
   public static final short STATE_INITIAL  = 0;
   public static final short STATE_RUNNING  = 1;
   public static final short STATE_FINISHED = 2;
  
   private short state;
   private String name;
   private String description;
   private String details;
   private StepCounter settings;
   private Graph2 graph;
   private ActionConfirmer options;
   private boolean enabled;
   
   /**
    * Receives the start, before-layout, after-layout, end and error notifications that runLayout
    * sends.
    */
   protected final ListenerSupport listeners;
   
   /**
    * Shared by every instance and read on each run. While it is set, executeAsync starts no worker
    * and runs the layout on the caller.
    */
   public static boolean forceSerial;

   public DebugFlags (String name)
   {
      this(name, "", "");
   }

   public DebugFlags (String name, String description, String details)
   {
      this.settings = new StepCounter();
      
      this.name = name;
      this.description = description;
      this.details = details;
      this.listeners = new ListenerSupport(this);
      
      // New instances start with update mode and view refresh switched on.
      this.enabled = true;
   }

   public String getName ()
   {
      return this.name;
   }

   public void setName (String name)
   {
      this.name = name;
   }

   public String getDescription ()
   {
      return this.description;
   }

   public String getDetails ()
   {
      return this.details;
   }

   protected StepCounter getSettings ()
   {
      return this.settings;
   }

   public void setGraph (Graph2 graph)
   {
      this.graph = graph;
   }

   protected Graph2 getGraph ()
   {
      return this.graph;
   }
   
   public void addListener (SelectionListener listener)
   {
      this.listeners.add(listener);
   }

   public void removeListener (SelectionListener listener)
   {
      this.listeners.remove(listener);
   }

   public SelectionListener[] getListeners ()
   {
      return this.listeners.getAll();
   }

   protected EditorHost getModel ()
   {
      return getGraph().getEditorHost();
   }

   protected Canvas getTypedModel ()
   {
      EditorHost p = getGraph().getEditorHost();
      // Returns null when the editor host is not a Canvas.
      return p instanceof Canvas ? (Canvas) p : null;
   }

   protected void clearCache ()
   {
      EditorHost p = getGraph().getEditorHost();
      if (p instanceof Canvas)
         ((Canvas) p).resetCaches();
   }

   public ActionConfirmer getOptions ()
   {
      // Options are built on first request. getDefaultParameters returns null here, so without an
      // override or a setOptions call this stays null and null is returned.
      if (this.options == null)
         this.options = createDefaultOptions();
      // Bundles are filled in only while the options report none.
      if (this.options != null && this.options.getBundles() == null)
         populateOptions(this.options);
      return this.options;
   }

   protected void populateOptions (ActionConfirmer options)
   {
      /*
       * Adds the name of this class as bundle name and walks up the superclasses
       * until the options accept the collected bundles.
       */
      BundleResources resDir = new BundleResources();
      Class<?> clazz = getClass();
      // Each pass adds one more class name to the same BundleResources, so a later attempt carries
      // all names tried so far. For a direct subclass of DebugFlags whose own bundle is missing,
      // the second attempt holds both class names. The loop stops at the first accepted set or
      // after Object.
      do
      {
         try
         {
            String resourceName = clazz.getName();
            resDir.addBundleName(resourceName);
            options.setBundles(resDir);
            return;
         }
         catch (java.util.MissingResourceException mre)
         {
         }
         // A missing bundle is ignored and the search moves to the superclass. If no class in the
         // chain succeeds, the options keep no bundles.
         clazz = clazz.getSuperclass();
      }
      while (clazz != null);
   }

   protected ActionConfirmer createDefaultOptions ()
   {
      return getDefaultParameters();
   }

   /** The default options under the name some layout modules give them; none by default. */
   public ActionConfirmer getDefaultParameters ()
   {
      return null;
   }

   public void setOptions (ActionConfirmer options)
   {
      this.options = options;
   }

   public void execute (Graph2 graph)
   {
      executeInternal(graph, false);
   }

   public void executeAsync (Graph2 graph)
   {
      executeInternal(graph, true);
   }

   private void executeInternal (Graph2 graph, boolean asyncLayout)
   {
      setGraph(graph);
      this.state = STATE_INITIAL;
      // While forceSerial is set, an asynchronous request falls through to the synchronous path
      // below.
      if (asyncLayout && !forceSerial)
      {
         LayoutRunner r;
         // The runner gets the enabled flag as its async argument. It also records whether the
         // caller is the Swing event thread, so that it can begin and end the update on that
         // thread.
         r = new LayoutRunner(this, this.isEnabled(), SwingUtilities.isEventDispatchThread());
         createThread(r).start();
         return;
      }
      
      Graph2 current = getGraph();
      // beginUpdate and endUpdate bracket the run. The finally block ends the update even when
      // runLayout rethrows.
      current.beginUpdate();
      try
      {
         // On this path only the view refresh depends on the flag. The update bracket and the
         // layout run either way.
         if (this.isEnabled())
            current.updateViews();
         runLayout();
      }
      finally
      {
         current.endUpdate();
      }
   }

   protected Thread createThread (Runnable r)
   {
      String name = getName();
      Thread thread = new Thread(r, name);
      // The worker thread is named after the layouter and gets minimum priority.
      thread.setPriority(Thread.MIN_PRIORITY);
      return thread;
   }

   public boolean isIncremental ()
   {
      return false;
   }

   public short getState ()
   {
      return this.state;
   }

   protected void setState (short state)
   {
      this.state = state;
   }

   protected void onBeforeLayout ()
   {
   }

   protected abstract void doLayout ();

   protected void onAfterLayout ()
   {
   }

   protected void runLayout ()
   {
      try
      {
         // Listeners hear start, before-layout, after-layout and end in that order. End still
         // fires when onAfterLayout throws, but not when doLayout or an earlier step throws.
         this.listeners.fireStart();
         onBeforeLayout();
         this.listeners.fireBeforeLayout();
         doLayout();
         this.listeners.fireAfterLayout();
         try
         {
            onAfterLayout();
         }
         finally
         {
            this.listeners.fireEnd();
         }
      }
      catch (RuntimeException e)
      {
         // RuntimeException and Error are rethrown unless a listener handled them. Any other
         // Throwable is reported and then swallowed.
         if (handleError(e))
            throw e;
      }
      catch (Error e)
      {
         if (handleError(e))
            throw e;
      }
      catch (Throwable t)
      {
         handleError(t);
      }
   }

   // return true, if erros shall be propagated. default returns true,
   // if error has not been handled be listeners

   protected boolean handleError (Throwable t)
   {
      // Reports the error to the listeners. It returns true, meaning the caller should rethrow,
      // when no listener marked the error handled.
      this.listeners.notifyError(t);
      return !this.listeners.isErrorHandled();
   }
   
   /**
    * @return  - true, if the graph is put into update mode and its views are
    *            refreshed while the layout runs;
    *          - false otherwise.
    */
   public boolean isEnabled ()
   {
      return this.enabled;
   }
   
   /**
    * Switches the update mode and view refresh around the layout run on or off.
    * 
    * @param enabled - the new flag.
    */
   public void setEnabled (boolean enabled)
   {
      this.enabled = enabled;
   }
}
