package diagram.view;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import diagram.io.StreamFormatException;
import app.reflect.Link;

/**
 A <code>BaseShape</code> that can be annotated with a set of properties 
 (key / value pairs) and user data.
 
 <p>Painting, bend editing, hit testing, copying and serialization of the
 user data are handed to the delegates of a shared state obtained from the
 factory. Where a delegate is <code>null</code> the behaviour of the super
 class is used.
 */
public class AnnotatedElement extends BaseShape implements ElementFactory2 {
	/**
	 The shared state holding the delegates. 
	 */	
	private State state;
	
	/**	
	 Optional client data associated with this element. 
	 */
	private Object userData;
	
	/**
	 Optional properties of the element. 
	 */
	private Map properties;
	
	/**
	 The shared factory for this element. 
	 */	
	final static AnnotatedFactory factory=new AnnotatedFactory(null);

	/**
	 * One factory is shared by every element, so type names and new states come from the same
	 * place.
	 */
	public static AnnotatedFactory getFactory() {
		return factory;
	}
	
	/**
	 * Every element made this way gets a state of its own from the factory.
	 */
	public AnnotatedElement() {
		this.state=getFactory().createState();
	}

	/**
	 * Unlike the no-argument constructor, no state is created here; the state comes only from what
	 * assignTypeName does.
	 */
	public AnnotatedElement(String typeName) {
		getFactory().assignTypeName(this, typeName);
	}
	
	/**
	 * An annotated source shares its state object with the copy, which is not duplicated. Any
	 * other shape gets a fresh state from the factory.
	 */
	public AnnotatedElement(BaseShape source) {
		if (source instanceof AnnotatedElement) {
			AnnotatedElement element=(AnnotatedElement)source;
			
			copyAnnotations(element);
			
			// When the flag is set, the copy is given a fresh factory state. The annotations have
			// already been copied using the source's handlers.
			if (Diagram.skipGuard) {
				state=getFactory().createState();
			}
		} else {
			state=getFactory().createState();
		}
		
		// Runs last, after the state has been assigned.
		super.copyFrom(source);
	}
	

	/**
	 Adds the specified key / value pair to the element's properties.
	  
	 @param name the name of the key
	 @param value the value for the key
	 	
	 @see #getProperty(String)
	 @see #removeProperty(String)	 
	 */
	public void putProperty(String name, Object value) {
		//	create properties
		if (properties==null) {
			// Created lazily; a null map means no properties.
			properties=new HashMap();
		}
		
		properties.put(name, value);	//	add property 
	}
	
	/**
	 Returns the value associated with the specified property
	 name.
	 
	 @param name the name of the key
	 @return the value associated with the key or <code>null</code> indicating 
	  that either the key does not exist or the value is <code>null</code> 
	  
	 @see #putProperty(String,Object)
	 @see #removeProperty(String)	  	 
	 */	
	public Object getProperty(String name) {
		//	no properties
		if (properties==null) {
			return null;
		}
				    
		return properties.get(name);	//	query value
	}
	
	/**
	 Returns an unmodifiable set containing <code>Map.Entry</code>
	 instances representing the properties of this element.
	 
	 @return the set of <code>Map.Entry</code>s.
	  	 
	 @see #putProperty(String,Object)
	 @see #getProperty(String)	  	 
	 */		
	public Set getProperties() {
		//	no properties
		if (properties==null) {
			// Never null; an element without properties yields the shared empty set.
			return Collections.EMPTY_SET;
		}
		
		//	get set
		return Collections.unmodifiableSet(properties.entrySet());
	}
		
	/**
	 Removes the specified property from this element.
	 Has no effect if the property is not currently set.
	 
	 @param name the name of the key to remove
	  
	 @see #putProperty(String,Object)
	 @see #getProperty(String)	 	 
	 */
	public void removeProperty(String name) {
		if (properties!=null) {
			properties.remove(name);
			
			//	drop the empty map
			if (properties.size()==0) {
				// Setting the map back to null keeps the rule that null means no properties.
				properties=null;
			}
		}		
	}
	
	/**
	 Returns the user data associated with this element or <code>null</code>
	 if none has been assigned.
	 
	 @return the value assigned to this element
	  
	 @see #setUserData(java.lang.Object) 	 	 
	 */	
	public Object getUserData() {
		return userData;
	}

	/**
	 Assigns the specified object (or <b>null</b>) as user data for this 
	 element. The user data handler of the state, if any, is used to copy
	 and serialize this information.
	 
	 @param value the client data
	 	
	 @see #getUserData() 	 	
	 */
	public void setUserData(Object value) {
		userData=value;
	}	
	
	/**
	 Returns this element if its state has a handle locator, otherwise
	 <code>null</code>.
	 
	 @return this element or <code>null</code>
	 
	 @see #createElement
	 */
	public ElementFactory2 asEditable() {
		// Reads the state without a null check, so a state must have been assigned.
		if (state.handleLocator!=null) {
			return this;
		}
		
		//	unsupported
		return null;
	}
		
	/**
	 Creates an edit element using the handle locator of the state.
	 
	 @return the new element or <code>null</code> if there is no handle locator
	  */	
	public EditElement createElement(Canvas canvas, double x, double y, EditRequest request) {
		if (state.handleLocator!=null) {
			//	invoke locator
			return state.handleLocator.locate(this, canvas, x, y, request);
		}
		
		return null;		
	}
		
	/**
	 Expands the given bounds by this element. A highlighter, if set, does the
	 work; otherwise the bounds of the super class are extended by the bends,
	 all of them if <code>hasBends()</code> holds and the visible ones otherwise.
	 
	 @param bounds the bounds to expand
	 */	
	public void expandBounds(Rectangle2D bounds) {
		Highlighter highlighter=getHighlighter();
		if (highlighter!=null) {
			highlighter.expand(this, graph, layout, bounds);
		} else {
			//	expand bounds
			super.expandBounds(bounds);
	
			// With bends, every control point extends the bounds; otherwise only the visible ones
			// do. Link values must be ControlPoints, or the cast fails.
			if (hasBends()) {
				//	include all control points
				Link link=graph.getFirstLink();
				while (link!=null) {
					ControlPoint point=(ControlPoint)link.getValue();
					bounds.add(point.getX(), point.getY());
					link=link.getNext();
				}
			} else {
				//	include visible control points
				Link link=graph.getFirstLink();
				while (link!=null) {
					ControlPoint point=(ControlPoint)link.getValue();
					if (point.isVisible()) {
						bounds.add(point.getX(), point.getY());
					}
					link=link.getNext();
				}
			}
		}
	}
			
	/**
	 Inserts a bend between the given control points using the bend editor.
	 
	 @param first the first control point
	 @param last the last control point
	 @param index the bend to be inserted
	 	 
	 @see #insertBendAt
	 @see #getBendEditor
	 */	
	public void insertBend(ControlPoint first, ControlPoint last, int index) {
		// The bend editor has no super-class fallback, so every bend method needs it set in the
		// state.
		getBendEditor().insert(this, graph, first, last, index);
	}

	/**
	 Removes the specified bend using the bend editor.
	 
	 @param point the bend to be removed
	 @return the result of the bend editor
	 
	 @see #getBendEditor	 
	 @see #removeExcessBends
	 */
	public ControlPoint removeBend(ControlPoint point) {
		return getBendEditor().remove(this, graph, point);
	}
		
	/**
	 Inserts a bend at the given location next to the given control point
	 using the bend editor.
	 	 
	 @param x the x location at which to insert the point
	 @param y the y location at which to insert the point
	 @param reference the control point to use as a point of reference
	 @param direction the direction passed to the bend editor
	 
	 @return the result of the bend editor
	 
	 @see #insertBend
	 @see #moveBend
	 @see #findBend
	 @see #getBendEditor	 
	 */
	public ControlPoint insertBendAt(double x, double y, ControlPoint reference, int direction) {
		return getBendEditor().insertAt(this, graph, x, y, reference, direction);
	}
		
	/**
	 Creates a new element that is a copy of the given shape.
	  
	 @return the new element    
	 */
	public BaseShape createCopy(BaseShape source) {
		return new AnnotatedElement(source);
	}
	
	/**
	 Paints the overlay using the overlay painter of the state or, if there is
	 none, the implementation of the super class.
	 
	 @param graphics the destination graphics
	 
	 @see #getOverlayPainter	 
	 */
	protected void paintOverlay(Graphics2D graphics) {
		OverlayPainter painter=getOverlayPainter();
		if (painter!=null) {
			painter.paint(this, graph, layout, graphics);
		} else {
			super.paintOverlay(graphics);
		}		
	}

	/**
	 Paints the label using the label painter of the state or, if there is
	 none, the implementation of the super class.
	 	 	 		 
	 @param graphics the destination graphics
	 */
	protected void paintLabel(Graphics2D graphics) {
		LabelPainter painter=getLabelPainter();
		if (painter!=null) {
			painter.paint(this, graphics);
		} else {
			super.paintLabel(graphics);
		}
	}
	
	/**
	 Moves the specified bend using the bend editor.
	 
	 @param point the control point to be moved
	 @param x the new x location
	 @param y the new y location
	 
	 @see #insertBendAt	
	 @see #insertBend	
	 @see #removeBend
	 @see #getBendEditor	 
	 */
	public void moveBend(ControlPoint point, double x, double y) {
		getBendEditor().move(this, graph, point, x, y);
	}
	
	/**
	 Returns the control point found by the bend editor at the given location.
	 
	 @param x the x location of the point to be tested
	 @param y the y location of the point to be tested
	 @return the control point found or <code>null</code>

	 @see #moveBend
	 @see #getBendEditor
	 */
	public ControlPoint findBend(double x, double y) {
		return getBendEditor().find(this, graph, x, y);
	}
	
	/**
	 Paints an outline of this element using the outline renderer of the state
	 or, if there is none, the implementation of the super class.
	 	 	 	 
	 @param outline the destination of the outline
	 
	 @see #getOutlineRenderer	 
	 */	
	public void paintOutline(Outline outline) {
		OutlineRenderer renderer=getOutlineRenderer();
		if (renderer!=null) {			
			// The refresh runs before the renderer so that it sees current geometry; the
			// super-class branch is not refreshed here.
			if (this.needsRefresh()) {
				this.refresh();
			}					
			
			//	invoke renderer
			renderer.paint(this, graph, layout, outline);
		} else {
			super.paintOutline(outline);
		}				
	}

	/**
	 Returns the outline renderer of the state.
	 
	 @return the renderer used by <code>paintOutline</code> or <code>null</code>
	 */
	private final OutlineRenderer getOutlineRenderer() {
		return state.outlineRenderer;
	}
	
	/**
	 Returns the body painter of the state.
	  
	 @return the body painter or <code>null</code>
	 	 
	 @see #paint 
	 @see #paintSloppy
	 */ 		
	private BodyPainter getBodyPainter() {
		return state.bodyPainter;
	}

	/**
	 Returns the label painter of the state.
	 
	 @return the label painter or <code>null</code>
	  
	 @see #paintLabel
	 */  
	private LabelPainter getLabelPainter() {
		return state.labelPainter;
	}

	/**
	 Returns the overlay painter of the state.
	 
	 @return the overlay painter or <code>null</code>
	 
	 @see #paintOverlay(Graphics2D)
	 */  
	private OverlayPainter getOverlayPainter() {
		return state.overlayPainter;
	}
	
	/**
	 Returns the hit detector of the state.
	 
	 @return the hit detector or <code>null</code>
	 
	 @see #isHit(double,double)
	 @see #getHitPosition(double,double)
	 */	
	private EdgeHitTester getHitDetector() {
		return state.hitDetector;
	}			
	
	/**
	 Returns the rectangle selector of the state.
	 
	 @return the rectangle selector or <code>null</code>
	 
	 @see #isInside(Rectangle2D,boolean)
	 */	
	private RectangleSelector getRectangleSelector() {
		return state.rectangleSelector;
	}			

	/**
	 Returns the bend editor of the state.
	 
	 @return the bend editor
	 
	 @see #insertBendAt
	 @see #insertBend
	 @see #removeBend
	 @see #moveBend	 	 	 
	 */	
	private BendEditor getBendEditor() {
		return state.bendEditor;
	}

	/**
	 Returns the routing strategy of the state.
	  	 
	 @return the routing strategy
	 
	 @see #routeBetween
	 */	   
	private PathCalculator getRoutingStrategy() {
		return state.routingStrategy;
	}		

	/**
	 Returns the highlighter of the state.
	  	 
	 @return the highlighter or <code>null</code>
	 
	 @see #expandBounds
	 */	   
	private Highlighter getHighlighter() {
		return state.highlighter;
	}		

	/**
	 Returns the border painter of the state.
	  	 
	 @return the border painter or <code>null</code>
	 
	 @see #paintBorder
	 */	   
	private BorderPainter getBorderPainter() {
		return state.borderPainter;
	}		

	/**
	 Returns the user data handler of the state. It copies, reads and writes
	 the user data of this element.
	  	 
	 @return the user data handler or <code>null</code>
	 
	 @see #writeData
	 @see #readData
	 @see #copyAnnotations
	 */	   
	private UserDataHandler getUserDataHandler() {
		return state.userDataHandler;
	}		

	/**
	 Returns the bend painter of the state.
	  	 
	 @return the bend painter or <code>null</code>
	 
	 @see #paintBends
	 @see #paintHighlightedBends
	 */	   
	private BendPainter getBendPainter() {
		return state.bendPainter;
	}		
	
	/**
	 Routes between the two points using the routing strategy of the state.
	 
	 @return the result of the routing strategy
	  	  	 
	 @see #getRoutingStrategy
	 */  
	protected byte routeBetween(Point2D start, Point2D end) {
		// Unlike the painters, there is no super-class fallback, so the routing strategy must be
		// set.
		return getRoutingStrategy().route(this, graph, layout, start, end);
	}
		
	/**
	 Paints this element using the body painter of the state or, if there is
	 none, the implementation of the super class.
	 	 	 	 
	 @param graphics the destination graphics
	  
	 @see #paintSloppy(Graphics2D)  	  	 	 
	 */		
	public void paint(Graphics2D graphics) {
		// Without bit 0 of flags nothing happens, not even a refresh. Bit 1 is tested only after
		// the refresh, so any change the refresh makes to it counts.
		if ((flags&1)==0) {
			return;
		}
		
		if (this.needsRefresh()==true) {
			this.refresh();			
		}					
		
		if ((flags&2)==0) {			
			return;
		}
		
		BodyPainter painter=getBodyPainter();
		if (painter!=null) {
			boolean detailed=isDetailed(this, graphics);
			painter.paint(this, graph, layout, graphics, detailed);
		} else {
			super.paint(graphics);
		}
	}

	/**
	 Paints the border using the border painter of the state or, if there is
	 none, the implementation of the super class.
	 	 
	 @param graphics the destination graphics
	 */  	
	protected void paintBorder(Graphics2D graphics) {
		BorderPainter painter=getBorderPainter();
		if (painter!=null) {
			painter.paint(this, graph, layout, graphics);
		} else {
			super.paintBorder(graphics);
		}
	}
	
	/**
	 Paints the highlighted bends using the bend painter of the state or, if
	 there is none, the implementation of the super class.
	 
	 @param graphics the destination graphics
	 
	 @see #paintBends
	 */	
	protected void paintHighlightedBends(Graphics2D graphics) {		
		BendPainter painter=getBendPainter();
		if (painter!=null) {
			painter.paint(this, graph, layout, graphics, true);
		} else {
			super.paintHighlightedBends(graphics);
		}		
	}
	
	/**
	 Paints the bends using the bend painter of the state or, if there is
	 none, the implementation of the super class.
	 
	 @param graphics the destination graphics
	  
	 @see #paintHighlightedBends
	 */		
	protected void paintBends(Graphics2D graphics) {		
			BendPainter painter=getBendPainter();
			if (painter!=null) {
				painter.paint(this, graph, layout, graphics, false);
			} else {
				super.paintBends(graphics);
			}
	}	
	
	/**
	 Paints this element with less detail using the body painter of the state
	 or, if there is none, the implementation of the super class.
	 	 	 	 
	 @param graphics the destination graphics
	  	 	 	 
	 @see #paint(Graphics2D)
	 */	
	public void paintSloppy(Graphics2D graphics) {
		// Refresh and the bit 1 test apply only when a body painter is set; otherwise the super
		// class decides alone.
		if ((flags&1)==0) {
			return;
		}
		
		BodyPainter painter=getBodyPainter();
		if (painter!=null) {		
			if (this.needsRefresh()) {
				this.refresh();
			}					
			
			if ((flags&2)==0) {			
				return;
			}
		
			boolean detailed=isDetailed(this, graphics);
			painter.paintSloppy(this, graph, layout, graphics, detailed);
		} else {
			super.paintSloppy(graphics);
		}
	}			

	/**
	 Returns the number of bends as counted by the bend editor.
	 
	 @return the number of bends
	  
	 @see #getBendEditor	 	 
	 @see #removeExcessBends
	 */
	public int getBendCount() {
		return getBendEditor().countBends(this);
	}

	/**
	 Removes the last bend while the bend list holds more bends than
	 <code>getBendCount()</code> reports, stopping when the bend editor
	 removes nothing.
	 */
	public void removeExcessBends() {
		// Each pass removes the current last bend. A null result from the editor ends the loop,
		// which would otherwise never end when nothing is removed.
		while (getBendListSize()>getBendCount()) {
			ControlPoint point=lastBend();
			if (getBendEditor().remove(this, graph, point)==null) {
				return;
			}
		}
	}
	
	/**
	 Tests whether the given point hits this element, using the hit detector
	 of the state or, if there is none, the implementation of the super class.
	 
	 @param x the x coordinate
	 @param y the y coordinate
	 @return whether the point hits this element
	 
	 @see #getHitDetector	 
	 */	
	public boolean isHit(double x, double y) {
		EdgeHitTester detector=getHitDetector();
		if (detector!=null) {
			return detector.isHit(this, graph, layout, x, y);
		}
		
		return super.isHit(x, y);
	}	
	
	/**
	 Returns the hit position code for the given point, using the hit detector
	 of the state or, if there is none, the implementation of the super class.

	 @param x the x coordinate
	 @param y the y coordinate
	 @return the hit code
	 
	 @see #getHitDetector	 
	 */	
	public int getHitPosition(double x, double y) {
		EdgeHitTester detector=getHitDetector();
		if (detector!=null) {
			return detector.hitCode(this, graph, layout, x, y);
		}
		
		return super.getHitPosition(x, y);
	}		
		
	/**
	 Tests this element against the given rectangle, using the rectangle
	 selector of the state or, if there is none, the implementation of the
	 super class.
	 	 
	 @return the result of the test
	  
	 @see #getRectangleSelector()
	 */	
	public boolean isInside(Rectangle2D rectangle, boolean flag) {
		RectangleSelector selector=getRectangleSelector();
		if (selector!=null) {
			return selector.select(this, graph, layout, rectangle, flag);
		}
		
		return super.isInside(rectangle, flag);
	}	
	
	/**
	  Returns an information object for this element, provided by the info
	  provider of the state or, if there is none, by the super class.
	 
	  @return an information object for this element
	 */
	public ElementInfo getInfo() {
		InfoProvider provider=state.infoProvider;
		if (provider!=null) {  			
			return provider.provide(this);	
		}

		//	create default
		return (super.getInfo());
	}		

	/**
	 Passes this element to the owner notifier of the state, if any.
	 */
	void notifyOwner() {
		OwnerNotifier notifier=state.ownerNotifier;
		if (notifier!=null) {
			notifier.handle(this);
		}
	}

	/**
	 Sets the type name for this element through the factory.
	 	 	 
	 @param typeName the type name
	 
	 @see #getTypeName()
	 @see #factory
	 */
	public void setTypeName(String typeName) {
		getFactory().assignTypeName(this, typeName);
	}
	
	/**
	 Returns the type name for this element.
	 
	 @return the type name
	 
	 @see #setTypeName(String)
	 */
	public String getTypeName() {
		return state.typeName;
	}	
	
	/**
	 Reads this element from the specified stream.
	 	 
	 @param stream the stream to read from
	 
	 @throws IOException if the format version is unknown, user data is present
	  without a user data handler, or reading fails
	 @throws ClassNotFoundException on a deserialize error
	 
	 @see #writeData(ObjectOutputStream)
	 */	
	public void readData(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		//	format version
		byte version=stream.readByte();
		// Version 0 has no properties and version 1 adds them. Each case must read fields in the
		// exact order writeData writes them.
		switch(version) {
		case 0:
			//	read format 0
			super.readData(stream);
			
			//	read type name
			getFactory().assignTypeName(this, (String)stream.readObject());

			//	read userData
			boolean hasUserData=stream.readBoolean();
			if (hasUserData) {
				if (getUserDataHandler()!=null) {
					this.userData=getUserDataHandler().read(this, stream);
				} else {
					// Bytes written by a handler cannot be skipped without one, so the stream is
					// rejected here.
					throw new StreamFormatException("No UserDataHandler registered to read userData!");
				}
			}
			break;		
			
		case 1:
			//	read format 1
			super.readData(stream);
			
			//	read type name
			getFactory().assignTypeName(this, (String)stream.readObject());
	
			//	read userData
			hasUserData=stream.readBoolean();
			if (hasUserData) {
				if (getUserDataHandler()!=null) {
					this.userData=getUserDataHandler().read(this, stream);
				} else {
					throw new StreamFormatException("No UserDataHandler registered to read userData!");
				}
			}
								
			//	read properties
			int count=stream.readInt();
			
			//	reset properties
			if (properties==null) {
				properties=new HashMap();
			}
			// Clearing makes the stream replace existing properties. A count of 0 leaves an empty,
			// non-null map.
			properties.clear();
			
			//	read each property
			for (int i=0; i<count; i++) {
				Object key=stream.readObject();
				Object value=stream.readObject();				
				
				// A duplicate key in the stream keeps the later value.
				properties.put(key, value);
			}
			break;
			
		default:
			//	no such version
			throw new StreamFormatException();
		}		
	}

	/**
	 Writes this element to the specified stream. Format 1 is used when the
	 element has properties, format 0 otherwise. The user data is written by
	 the user data handler of the state; without one it is not written.
	 
	 @param stream the stream to write to
	 
	 @throws IOException if writing fails
	 
	 @see #readData(ObjectInputStream)	
	 */	
	public void writeData(ObjectOutputStream stream) throws IOException {
		//	properties present
		if ((properties!=null)&&(properties.size()!=0)) {
			//	write format
			stream.writeByte(1);
			
			// After the version byte the order must match readData case 1. It is super data, type
			// name, user-data flag and data, then the count and the key/value pairs.
			super.writeData(stream);
			
			//	write type name
			stream.writeObject(state.typeName);
			
			//	write userData
			if (getUserDataHandler()!=null) {
				// The flag reflects whether a handler exists, not whether userData is null; a null
				// userData is still passed to the handler.
				stream.writeBoolean(true);
				getUserDataHandler().write(this, userData, stream);
			} else {
				stream.writeBoolean(false);
			}
			
			//	write properties
			stream.writeInt(properties.size());
			
			// Entries follow HashMap order; reading puts them back into a map, so the order does
			// not matter.
			Iterator iterator=properties.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry=(Map.Entry)iterator.next();
				
				stream.writeObject(entry.getKey());
				stream.writeObject(entry.getValue());
			}
		} else {
			//	write format
			stream.writeByte(0);
			
			// Same layout as format 1 without the property block; readData case 0 must match it.
			super.writeData(stream);
			
			//	write type name
			stream.writeObject(state.typeName);
			
			//	write userData
			if (getUserDataHandler()!=null) {
				stream.writeBoolean(true);
				getUserDataHandler().write(this, userData, stream);
			} else {
				stream.writeBoolean(false);
			}				
		}		
	}
	
	/**
	 Copies the state, properties and user data of the given element to this
	 instance. Existing properties are cleared first. The user data is copied
	 by the user data handler if there is one, otherwise it is shared.
	 
	 @param source the source element
	 */
	private void copyAnnotations(AnnotatedElement source) {
		// The state is shared, not copied, so changing a delegate in it affects every element
		// holding it.
		this.state=source.state;
				
		//	copy state
		if (properties!=null) {
			// Old properties are cleared before the copy handler runs and before the source's
			// properties are added.
			properties.clear();
		}
		// The copy handler sees the new state but not yet the copied properties or user data.
		if (state.copyHandler!=null) {
			state.copyHandler.handleCopy(this);
		}
		
		//	copy properties
		if ((source.properties!=null)&&(source.properties.size()>0)) {
			//	create map
			if (properties==null) {
				properties=new HashMap();
			}
			
			//	copy values
			properties.putAll(source.properties);
		}
					
		//	copy client data
		if(getUserDataHandler()!=null) {
			userData=getUserDataHandler().copyUserData(source, source.userData, this);
		} else {
			// Without a handler both elements refer to the same user data object.
			userData=source.userData;
		}		
	}


	static StyleBundle getState(AnnotatedElement element) {
		// Returns null when the state is not a StyleBundle.
		return element.state instanceof StyleBundle ? (StyleBundle) element.state : null;
	}

	static void setState(AnnotatedElement element, State state) {
		// Replaces the delegates every method of the element uses; no null check is made.
		element.state = state;
	}

	/** The name of the configuration the element was made with. */
	public String getConfiguration() {
		// Same value as getTypeName.
		return state.typeName;
	}

	/** A new style applies: the path is built again and the element painted anew. */
	public void onStyleChanged() {
		invalidate();
	}
}
