package diagram.view;

import app.reflect.LayoutNodeList;
import app.reflect.Navigable;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Stack;

/** Class ModeController controls a set of modes. */
public class ModeController implements Controller
{    

	/**
	 * Holds the modes displaced by pushMode; popMode on an empty stack throws EmptyStackException,
	 * and a null may be stored when no mode was current.
	 */
	private Stack modeStack = new Stack();
	private CanvasItem currentMode;
	private Canvas currentView;
	
	private LayoutNodeList modes = new LayoutNodeList();
	protected ViewContainer container;

	private PropertyChangeSupport changeSupport;


	public ModeController()
	{
		currentMode = null;
		changeSupport = new PropertyChangeSupport(this);
	}
	
	/**Constructs an empty ModeController and adds it to the specified ViewContainer.
	 */
	public ModeController( ViewContainer container )
	{
		this();
		setContainer(container);
	}
	
	/**Returns the ViewContainer to which this ModeController is added.
	 */
	public ViewContainer getContainer()
	{
		return container;
	}
	
	/**Attaches this controller to a specified ViewContainer.*/
	public void setContainer( ViewContainer container )
	{
		// Detaching first releases the current mode from the old view before the controller binds
		// to the new container.
		if(this.container != null)
			detachContainer();
		if(container != null)
		{
			container.setController(this);
			this.container = container;
			currentView = null;
			EditorHost host = container.getView();
			// Only a Canvas view can host modes; any other EditorHost leaves currentView null, so
			// modes stay unattached.
			if((host != null) && (host instanceof Canvas))
				currentView = (Canvas)host;
			// Re-applying the current mode attaches it to the newly found view.
			if((currentView != null) && (currentMode != null))
				setCurrentMode(currentMode);
		}
	}
	
	/**Detaches this controller from its ViewContainer.*/
	public void detachContainer()
	{
		// currentView is kept, so a later setContainer or currentViewChanged still knows which
		// view held the mode.
		container = null;
		if((currentView != null) && (currentMode != null))
			currentView.detachMode(currentMode);
	}
	
	/**Pops back to the CanvasItem that was current before the last call to {@link #pushMode(CanvasItem)}.*/
	public void popMode()
	{
		// Restores whatever was pushed, including null, which leaves no mode attached.
		setCurrentMode((CanvasItem)modeStack.pop());
	}
	
	/**Memorizes the current mode, and makes the specified modeItem the current one. Calling this
	 * method immediately activates the specified CanvasItem.*/
	public void pushMode( CanvasItem modeItem )
	{
		// Activation happens before the switch, so listeners notified in setCurrentMode see an
		// already active item.
		modeItem.setActive(true);
		// The previous mode is saved even when null, so one popMode exactly undoes one pushMode.
		modeStack.push(currentMode);
		setCurrentMode(modeItem);
	}

	/**Makes the specified CanvasItem the current mode and discards all memorized modes.*/
	public void resetMode( CanvasItem modeItem )
	{
		modeStack.clear();
		setCurrentMode(modeItem);
	}
	
	/**
	 * Order matters: detach the old mode, notify listeners with the old and new values, then
	 * attach the new one. PropertyChangeSupport fires nothing when old and new are equal and
	 * non-null.
	 */
	protected void setCurrentMode( CanvasItem modeItem )
	{
		CanvasItem mode = currentMode;
		if(mode != null)
			detachModeFromView(currentView,mode);
		changeSupport.firePropertyChange("Mode", mode, modeItem);
		currentMode = modeItem;
		attachModeToView(currentView,currentMode);
	}
	
	/**Returns the CanvasItem that is currently the active mode.*/
	public CanvasItem getCurrentMode()
	{
		return currentMode;
	}
	
	/**Adds a new CanvasItem to this ModeController.*/
	public void addMode( CanvasItem modeItem )
	{
		modes.add(modeItem);
	}
	
	/**Removes a CanvasItem from this ModeController.*/
	public void removeMode( CanvasItem modeItem )
	{
		modes.remove(modeItem);
	}
	
	/**Returns a view of the set of all CanvasItems that belong to this ModeController.*/
	public Navigable getModes()
	{
		return modes.cursor();
	}
	
	/**
	 * The mode is detached from the old view even when newView is also that view, then attached
	 * again only if newView is a Canvas.
	 */
	public void currentViewChanged( EditorHost newView )
	{
		detachModeFromView(currentView,currentMode);
		if(newView instanceof Canvas)
		{
			currentView = (Canvas)newView;
			attachModeToView(currentView,currentMode);
		}
		else
			currentView = null;
	}
	
	protected static void attachModeToView( Canvas view, CanvasItem mode )
	{
		// A null view or mode makes this a no-op, so callers need not check either.
		if((view != null) && (mode != null))
		{
			mode.setActiveView(view);
			view.attachMode(mode);
		}
	}
	
	protected static void detachModeFromView( Canvas view, CanvasItem mode )
	{
		// The mode may be null here; passing it on to the view is accepted.
		if(view == null) return;
		view.detachMode(mode);
	}

	
	/**Adds a PropertyChangeListener.
	 * The listener will receive all "Mode" changes.*/
	public void addPropertyChangeListener( PropertyChangeListener listener )
	{
		changeSupport.addPropertyChangeListener(listener);
	}

	
	/**Removes a PropertyChangeListener from this ModeController.*/
	public void removePropertyChangeListener( PropertyChangeListener listener )
	{
		changeSupport.removePropertyChangeListener(listener);
	}

}
