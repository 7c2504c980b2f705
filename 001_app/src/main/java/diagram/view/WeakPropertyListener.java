package diagram.view;

import app.reflect.TNodeList;
import app.reflect.XNodeList;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

/**
 * A PropertyChangeListener that holds its targets
 * weakly so that they can be garbage collected.
 */
class WeakPropertyListener implements PropertyChangeListener
{
  /**
   * Each target may be collected at any time, and get then returns null.
   */
  private final WeakReference viewRef, graphRef, edgeRef;
  
  WeakPropertyListener(ChangeTarget view, 
                         Graph2 graph,
                         ClassLookup edge)
  {
    this.viewRef = new WeakReference(view);
    this.graphRef = new WeakReference(graph);
    this.edgeRef = new WeakReference(edge);
  }
  
  /**
   * The event's new value must be a String, or the cast throws.
   */
  public void propertyChange(PropertyChangeEvent event)
  {
    updateOnChange((ChangeTarget)viewRef.get(), 
        (Graph2)graphRef.get(), (ClassLookup)edgeRef.get(),
        (String)event.getNewValue());
  }
  
  private static void updateOnChange(ChangeTarget view, 
                          Graph2 net, ClassLookup model,
                          String text)
  {
    // Nothing happens once the graph or the model has been collected.
    if (net != null && model != null)
    {
      // endUpdate sits in finally so every beginUpdate is closed, even if apply or onChange
      // throws.
      net.beginUpdate();
      try
      {
        // special case EditableLabel because its parent node may
        // have to be updated
        if (model instanceof EditableLabel)
          net.update(new TNodeList(((EditableLabel)model).getParentNode()).toView());
        // special case LabelBinding: update its parent as well
        else if (model instanceof LabelBinding)
          net.update(new XNodeList(((LabelBinding)model).getParentNode()).toView());
        
        // Without a view the text goes straight into the model. Otherwise the view handles it.
        if (view == null)
        {
          model.apply(text);
          if (Diagram.flag)
          {
            view.onChange(model, text);
          }
        } else view.onChange(model, text);
      }
      finally { net.endUpdate(); }
    }
  }
}
