package diagram.view;

import javax.swing.Icon;
import java.awt.Insets;
import java.awt.Font;
import java.awt.Color;
import app.layout.extras.LabelPlacer;
import app.layout.extras.ForceBasedPlacer;
import app.layout.extras.LabelModel;
import app.layout.extras.BaseField;
import app.layout.extras.NodeLabelLayout2;
import app.layout.extras.LabelStyle;
import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.geom.hull.Rect;
import graph.io.VersionException;
import app.reflect.LayoutNode;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 *  A class that plays the role of a label object and keeps label related information.
 */
public class EditableLabel extends ClassLookup implements NodeLabelLayout2
{

	/*************************************************************************************
	 * Fields
	 ************************************************************************************/

	//short definition of position shortcuts
	public final static byte POSITION_CENTER	= 100;
	public final static byte POSITION_BOTTOM	= 101;
	public final static byte POSITION_TOP		= 102;
	public final static byte POSITION_TOP_LEFT 		= 117;
	public final static byte POSITION_TOP_RIGHT 	= 118;
	public final static byte POSITION_BOTTOM_LEFT 	= 119;
	public final static byte POSITION_BOTTOM_RIGHT 	= 120;
	public final static byte POSITION_LEFT		= 115;
	public final static byte POSITION_RIGHT		= 116;
	public final static byte POSITION_CENTER_X	= 103;
	
	public final static byte POSITION_NORTH_WEST	= 104;
	public final static byte POSITION_NORTH_EAST	= 105;
	public final static byte POSITION_SOUTH_EAST	= 106;
	public final static byte POSITION_SOUTH_WEST	= 107;

	public final static byte POSITION_NORTH	= 108;
	public final static byte POSITION_SOUTH	= 109;
	public final static byte POSITION_EAST 	= 110;
	public final static byte POSITION_WEST	= 111;

	/**
	 * Position codes 100 to 120 are all distinct. getPosition, setPosition and the label tables
	 * key on these exact byte values.
	 */
	public final static byte POSITION_DYNAMIC	= 112;
	public final static byte POSITION_UNDEFINED	= 113;
	public final static byte POSITION_ANYWHERE	= 114;
	
	//definition of valid layout shortcuts
	public final static byte MODEL_CORNERS	= 0;
	public final static byte MODEL_INTERNAL	= 1;
	public final static byte MODEL_SANDWICH	= 2;
	public final static byte MODEL_SIDES	= 3;
	public final static byte MODEL_FREE		= 4;
	public final static byte MODEL_EIGHT_POS	= 5;
	public final static byte MODEL_EDGE_OPPOSITE	= 6;
	/**
	 * MODEL_NONE lies outside 0 to LAST_MODEL, so it has no row in ALLOWED_POSITIONS and
	 * setModelType handles it separately.
	 */
	public final static byte MODEL_NONE		= 127;
	
	//states of a text label
	public final static byte STATE_ONE = 1;

	public final static byte STATE_TWO = 2;
	
	public final static byte STATE_THREE = 3;

	
	//cache the highest possible layout model (not including 'MODEL_NONE')
	private static final byte LAST_MODEL = MODEL_EDGE_OPPOSITE;
	
	/**
	 * Row i lists the positions for model type i, so the rows must stay in the order of the MODEL_
	 * values 0 to 6.
	 */
	private static final byte[][] ALLOWED_POSITIONS =	{ 
	{POSITION_NORTH_WEST, POSITION_NORTH_EAST, POSITION_SOUTH_EAST, POSITION_SOUTH_WEST}, 
	{POSITION_CENTER, POSITION_TOP, POSITION_BOTTOM, POSITION_LEFT, POSITION_RIGHT, POSITION_TOP_LEFT, POSITION_TOP_RIGHT, POSITION_BOTTOM_LEFT, POSITION_BOTTOM_RIGHT}, 
	{POSITION_NORTH, POSITION_SOUTH},
	{POSITION_NORTH, POSITION_SOUTH, POSITION_WEST, POSITION_EAST},
	{POSITION_ANYWHERE},
	{POSITION_NORTH, POSITION_SOUTH, POSITION_EAST, POSITION_WEST, POSITION_NORTH_WEST, POSITION_NORTH_EAST, POSITION_SOUTH_WEST, POSITION_SOUTH_EAST},
	{POSITION_DYNAMIC},
	};

	//layout positioning
	private LabelModel model;
	/**
	 * Every constructor replaces this with the model's default key.
	 */
	private Object value = new Integer(1);
	/**
	 * Kept even while the model is not a LabelStyle, so later LabelStyle models are built with it.
	 */
	private double margin = 4;
	
	//the diagram related to this label
	//package level access
	Diagram host;


	/*
	 *	register used to lookup a component factory for a specific type/key.
	 */
	private final static ComponentRegistry typeTable;
	private final static SettingsRegistry registry;



	/*************************************************************************************
	 * Action
	 ************************************************************************************/



	/** Change the type of the label
	 */
	public void setLabelType(byte u)
	{
		super.setLabelType(u);
	}


	/*************************************************************************************
	 * Configuration
	 ************************************************************************************/
	
	public void setConfig(String config)
	{
		(getRegistry()).applyConfig(this, config);
	}
	
	
	/** Returns the registry that applies named configurations to labels.
	 */
	public static SettingsRegistry getRegistry()
	{return registry;} 

	
	
	//create a label with the given layout model
	public EditableLabel(String text, byte model)
	{
		// A LabelStyle model is installed first, so setModelType has a LabelStyle to compare with and can keep its
		// default key.
		this.model = new LabelStyle(130816, margin);
		this.value = this.model.getDefaultKey();
		setModelType(model);
		// host is still null here, so setText sends no change event during construction.
		setText(text);
	}

		
	
	//create an internal label with default mask
	public EditableLabel(String text)
	{this(text,MODEL_INTERNAL);}
	
	//remove this label from the graph of its parent node
	public void detachFromParent()
	{ 
		// Without a host node, or when the node's graph is not a Graph2, nothing is removed.
		if (host != null && host.getNode() != null)
		{
			app.reflect.Graph2 g = host.getNode().getGraph();
				
			if (g instanceof Graph2)
			((Graph2)g).removeLabel(this);
		}
	}


	/** Creates an empty label.
	 */
	public EditableLabel()
	{ this(""); }
	
	
	/** Clone the label.
	 */
	public Object clone()
	{
		// Built through the public constructors rather than Object.clone, then filled in by
		// copyFrom.
		EditableLabel l = new EditableLabel();

		//copy state
		l.copyFrom(this);
			
		return l;
	}
	
	
	
	
	/** Inherit state of copy source.
	 */
	public void copyFrom(ClassLookup t)
	{
		//copy base layer
		super.copyFrom(t);
		
		//copy type information 
		if (t instanceof EditableLabel)
		{ 
			EditableLabel nl = (EditableLabel)t;
			
			//change the margin source value for the label model
			setMargin(nl.getMargin());
						
			// The margin is set first so a LabelStyle model already has the new scale. A label without a
			// model adopts the source's model object itself, so both labels share it. Otherwise
			// only the value is taken and the label keeps its own model.
			if (getLabelType() == MODEL_NONE || getLabelModel() == null)
			setLabelModel(nl.getLabelModel(), nl.getValue());
			else
			setValue(nl.getValue());
		}
	}
	
	
	
	
	/** Sets the location; for a freely placed label the value follows it.
	 */
	public void setLocation(double x, double y)
	{
		super.setLocation(x,y);
		
		// Only a free model follows the location. A fresh BaseField is created, so the old value
		// object is left unchanged.
		if (model instanceof LabelPlacer)
		{ value = new BaseField(x,y); }
	
	
	}
	
	
	
	
	
	/** Redefine the call back function, in order to catch changes on the label
	 * and pass them to the attached host.
	 */
	public void invalidateLabel()
	{ 
		// Only states 1 to 3 (STATE_ONE to STATE_THREE) refresh and notify the host. Any other
		// state only runs the base invalidation.
		if ((stateKind == 2) || (stateKind == 1) || (stateKind == 3))
		refreshLabel();

		super.invalidateLabel();
	}

	
	/** Refreshes the label and notifies the host
	 */
	public void refreshLabel()
	{
		super.refreshLabel();

		// A label without a host still refreshes but notifies nobody.
		if (host != null)
		host.updateLabel(this);
	}
	
	
	//return static table
	ComponentRegistry getTypeTable()
	{return typeTable;}
	

	/*************************************************************************************
	 * Text modifying methods
	 ************************************************************************************/
	

	
	//Notify the parent graph about the change of the label text
	public void setText(String newContent)
	{	
		String old  = getText();

		// Equal text returns early without an event. A null argument throws NullPointerException.
		if (newContent.equals(old))
		return;


		super.setText(newContent);

		Graph2 g = getParentGraph();
			
		// The event carries the text as read back after the change. It is only sent when the label
		// sits on a node of a graph.
		if (g != null)
		g.changed(this, "text", old, getText());

	}

	
	
	//----------------------------------------------------------------
	// LAYOUT ACTIONS 'setLabelModel, setModelType' ...
	//----------------------------------------------------------------
	
	//set the margin of the label 
	public void setMargin(double margin)
	{
		//remember margin
		this.margin = margin;
		
		//set margin value for the label model
		//only for LabelStyle
		if (model instanceof LabelStyle)	
		((LabelStyle)model).setScale(this.margin);

		//trigger the cursor update
		invalidateLabel();
	}

	public double getMargin()
	{
		return margin;
	}
	
	//fetch the currently assigned label model
	public LabelModel getLabelModel()
	{
		return model;
	}

	public void setLabelModel(LabelModel newModel)
	{
		// The value is left as it was; only the model and the derived label type change.
		updateModel(newModel);
		
		invalidateLabel();
	}
	
	
	
	
	
	public void setLabelModel(LabelModel newModel, Object newValue)
	{
		// The model goes first because assignValue derives the position code from the new model.
		updateModel(newModel);
		
		//assign the label value given together with the model
		assignValue(newValue);
		
		invalidateLabel();
	}
	
	
	
	
	/** assign model and update the label type
	 * @param newModel			The new model
	 */
	private void updateModel(LabelModel newModel)
	{
		//assign the new model
		model = newModel;
		
		//update the type
		if (model == null)
		{	
			labelType = MODEL_NONE;
			return;
		}

		// Classes are compared exactly, so a subclass of LabelStyle, LabelPlacer or ForceBasedPlacer yields MODEL_NONE. Each
		// class is looked up by name once and cached in a static field.
		if (model.getClass() == (labelStyleClass == null ? (labelStyleClass = loadClass("app.layout.extras.LabelStyle")) : labelStyleClass))
		{
			//map the position mask to the label type
			switch (((LabelStyle)model).getPositionMask())
			{
			// These masks must match the ones setModelType creates. Any other mask gives
			// MODEL_NONE.
			case 130816: 
				labelType = MODEL_INTERNAL; 
				return;
				
			case 33:
				labelType = MODEL_SANDWICH;
				return;

			case 198:
				labelType = MODEL_CORNERS;
				return;

			case 57:
				labelType = MODEL_SIDES;
				return;

			case 255:
				labelType = MODEL_EIGHT_POS;
				return;

			default:
				labelType = MODEL_NONE;
				return;
			}
		} 

		if (model.getClass() == (labelPlacerClass == null ? (labelPlacerClass = loadClass("app.layout.extras.LabelPlacer")) : labelPlacerClass))
		{ labelType = MODEL_FREE; return; }
		
		if (model.getClass() == (forceBasedPlacerClass == null ? (forceBasedPlacerClass = loadClass("app.layout.extras.ForceBasedPlacer")) : forceBasedPlacerClass))
		{ labelType = MODEL_EDGE_OPPOSITE; return; }

		labelType = MODEL_NONE;
	}
	
	
	
	
	/** get the current label key/offset value
	 */
	public Object getValue()
	{return value;}

	/** Set the actual anchor
	 */
	public void setValue(Object o)
	{
		assignValue(o);
		invalidateLabel();
	}
	
	
	/**
	 * For a LabelStyle model the value must be an Integer, because getPosition casts it. A null value then
	 * throws NullPointerException.
	 */
	private void assignValue(Object o)
	{
		//remember value
		value = o;
		
		//cache the matching position shortcut
		positionCode = getPosition();
	}
	
	
	/*model invoking trigger*/
	public Object getHitPosition(Constraint hit)
	{
		if (model != null)
		{		
			//ask the model to convert the hit point into a model specific value
			Diagram box = getHost();

			// Without a model or a host there is no hit position, and null is returned.
			if (box != null)
			{			
				//bounding box is given by the hosting diagram
				return model.createLabelPosition(hit, box);
			}
		}
		return null;
	}

	
	
	/** Set the type of the layout
	 */
	public void setModelType(byte type)
	{
		// Types outside 0 to LAST_MODEL are ignored, except 127, which removes the model and
		// leaves the value as it was.
		if (type < MODEL_CORNERS || type > LAST_MODEL)
		{
			if (127 == type)
			{
				labelType = MODEL_NONE;
				model = null;
				return;
			}
					
			return;
		}
	
		// The host is captured before the switch; only the free model uses it below.
		Diagram h = host;
				
		//change the layout type
		labelType = type;
		
		//type switch ...get the old model
		LabelModel oldModel = model;
		
		//init a new model
		switch (labelType)
		{
			case MODEL_FREE:
			{	
				model = new LabelPlacer();
			} break;				
			
			case MODEL_EDGE_OPPOSITE:
			{	
				// Built with the current parent graph and node, both of which are null while the
				// label has no host.
				model = new ForceBasedPlacer(getParentGraph(), getParentNode());
			} break;
			
			case MODEL_CORNERS:
			{	
				model = new LabelStyle(198, margin);
			}	break;
				
			case MODEL_INTERNAL:
			{	
				model = new LabelStyle(130816, margin);
			} break;
		
			case MODEL_EIGHT_POS:
			{	
				model = new LabelStyle(255, margin);
			} break;

			case MODEL_SANDWICH:
			{	
				model = new LabelStyle(33, margin);
			} break;

			case MODEL_SIDES:
			{	
				model = new LabelStyle(57, margin);
			} break;
		
			default: break;
		}

		
		
		//if both models are LabelStyle and the new one supports the current key,
		//the key is kept
		if ((oldModel instanceof LabelStyle) && (model instanceof LabelStyle) && ((LabelStyle)model).supports(value))
		{
			//trigger new cursor calculation if the scale differs
			if (margin != ((LabelStyle)oldModel).getScale())
			invalidateLabel();
			
			return;
		}

		
		//in this case we need to create a new default key value of the new model
		value = model.getDefaultKey();

		if (model instanceof LabelPlacer && h != null)
		{
			//compute the absolute text position and let the model convert it
			final double margin = geometry.getScale();
			// The local margin here is the geometry scale and hides the margin field.
			final double w = geometry.getWidth(), h1= geometry.getHeight();
			// Example: x 10, width 40 and scale 0.5 give xa 30. With anchorFactor 0.5 and host x
			// 100, the constraint x is 30 - 20 + 100 = 110.
			final double xa = geometry.getX() + margin * w, ya = geometry.getY() + margin * h1;
			final double a = anchorFactor;

			//fix bounding cursor for position determination (anchor support)
			Constraint c = new Constraint(xa - a * w + h.getX(), 
			 ya - a * h1 + h.getY(), rotation, anchorFactor, w, h1);

			//absolute position single-point coordinates
			value = model.createLabelPosition(c, h);
		}
		
		// Recomputed from the new value. Without a host, a free label keeps the model's default
		// key.
		positionCode = getPosition();

		invalidateLabel();
	}


	//true if the label type is 'MODEL_FREE'
	public boolean isCornerRotated()
	{ return labelType == MODEL_FREE; }

	

	/** Set the position anchor shortcuts.
	 * Does nothing unless the label model is a LabelStyle.
	 */
	public void setPosition(byte position)
	{
		// Models other than LabelStyle ignore the call silently.
		if (!(model instanceof LabelStyle))
		return;
		
		LabelStyle ms = (LabelStyle)model;
		
		int hash=0;
		
		switch (position)
		{
			// These keys must stay the inverse of getPosition, for example POSITION_TOP to 1024
			// and back. An unknown position leaves the key at 0.
			case POSITION_TOP: 			hash = 1024; 	break;
			case POSITION_BOTTOM: 		hash = 512; 	break;
			case POSITION_CENTER: 		hash = 256; 	break;
			case POSITION_LEFT: 		hash = 2048; 	break;
			case POSITION_RIGHT:		hash = 4096; 	break;

			case POSITION_SOUTH_WEST: 	hash = 64; 		break;
			case POSITION_SOUTH_EAST: 	hash = 128; 	break;
			case POSITION_NORTH_WEST: 	hash = 2; 		break;
			case POSITION_NORTH_EAST: 	hash = 4; 		break;

			case POSITION_BOTTOM_LEFT: 	hash = 32768; 	break;
			case POSITION_BOTTOM_RIGHT: hash = 65536; 	break;
			case POSITION_TOP_LEFT: 	hash = 8192; 	break;
			case POSITION_TOP_RIGHT:	hash = 16384; 	break;

			case POSITION_NORTH: 		hash = 1; 		break;
			case POSITION_SOUTH: 		hash = 32; 		break;
			case POSITION_EAST: 		hash = 8; 		break;
			case POSITION_WEST: 		hash = 16; 		break;
			default:  break;
		}
		
		Integer k = new Integer(hash);
		
		// An unsupported key only prints an error, and the value stays unchanged.
		if (ms.supports(k))
		{
			//set new position
			value = k;
			
			//update cursors
			invalidateLabel();
		}
		else
		{
			System.err.println("NLabel::setPos: ERROR: pos "+position+" not valid for model "+labelType);
		}
		
		
	}



	public byte getPosition()
	{
		if (model instanceof LabelStyle)
		{
			// A LabelStyle value must be an Integer here. A key not listed falls through, and since a LabelStyle
			// is neither a LabelPlacer nor a ForceBasedPlacer, it yields POSITION_UNDEFINED.
			switch ((Integer)value)
			{
			case 512 : 	 return POSITION_BOTTOM;
			case 1024 :	 return POSITION_TOP;
			case 256 :	 return POSITION_CENTER;
			case 2048 :	 return POSITION_LEFT;
			case 4096 :	 return POSITION_RIGHT;

			case 1 : 	 return POSITION_NORTH;
			case 32 : 	 return POSITION_SOUTH;
			case 8 :	 return POSITION_EAST;
			case 16 :	 return POSITION_WEST;

			case 128 : return POSITION_SOUTH_EAST;
			case 64 : return POSITION_SOUTH_WEST;
			case 2 : return POSITION_NORTH_WEST;
			case 4 : return POSITION_NORTH_EAST;

			case 32768 : return POSITION_BOTTOM_LEFT;
			case 65536 : return POSITION_BOTTOM_RIGHT;
			case 8192 : return POSITION_TOP_LEFT;
			case 16384 : return POSITION_TOP_RIGHT;
			default: break;
			}
		}
		
		if (model instanceof LabelPlacer)
		return POSITION_ANYWHERE;
		
		if (model instanceof ForceBasedPlacer)
		return POSITION_DYNAMIC;
		
		return POSITION_UNDEFINED;
	}	
	
	
	/** Set text label offset origin.
	 * Please note that <code>setOffset()</code> is effective only if
	 * the layout type is <code>MODEL_FREE</code>
	 */
	public void setOffset(double x, double y)
	{
		// Only a free label holds a BaseField value. Other types print a warning and keep their
		// value. For a free label, the BaseField is changed in place.
		if (labelType != MODEL_FREE)
		{
			System.err.println("WARNING: cannot set label offset directly. Label is not freely positionable.");
			return;
		}
		
		//update label position
		((BaseField)value).setPosition(x,y);
		
		invalidateLabel();
	}

	public static Map getPositionNames()
	{
		// LinkedHashMap keeps insertion order for display; MODEL_NONE is not listed.
		Map h = new LinkedHashMap(11);
		h.put(new Byte(MODEL_INTERNAL), "Internal");
		h.put(new Byte(MODEL_CORNERS), "Corners");
		h.put(new Byte(MODEL_SANDWICH), "Sandwich");
		h.put(new Byte(MODEL_SIDES), "Sides");
		h.put(new Byte(MODEL_FREE), "Free");
		h.put(new Byte(MODEL_EIGHT_POS), "8-Pos");
		h.put(new Byte(MODEL_EDGE_OPPOSITE), "Edge Opposite");
		return h;
	}
	
	
	
	/** this helper method provides the Strings for a label table
	 */
	public static Map getPositionLabels()
	{
		// Holds all 21 position codes, in display order.
		Map h = new LinkedHashMap(21);
		h.put(new Byte(POSITION_CENTER), "Center");
		h.put(new Byte(POSITION_BOTTOM), "Bottom");
		h.put(new Byte(POSITION_TOP), "Top");
		h.put(new Byte(POSITION_TOP_LEFT), "Topleft");
		h.put(new Byte(POSITION_TOP_RIGHT), "Topright");
		h.put(new Byte(POSITION_BOTTOM_LEFT), "Bottomleft");
		h.put(new Byte(POSITION_BOTTOM_RIGHT), "Bottomright");
		h.put(new Byte(POSITION_LEFT), "Left");
		h.put(new Byte(POSITION_RIGHT), "Right");
		h.put(new Byte(POSITION_CENTER_X), "Center X");

		h.put(new Byte(POSITION_NORTH_WEST), "NorthWest");
		h.put(new Byte(POSITION_NORTH_EAST), "NorthEast");
		h.put(new Byte(POSITION_SOUTH_EAST), "SouthEast");
		h.put(new Byte(POSITION_SOUTH_WEST), "SouthWest");
		h.put(new Byte(POSITION_NORTH), "North");
		h.put(new Byte(POSITION_SOUTH), "South");
		h.put(new Byte(POSITION_EAST), "East");
		h.put(new Byte(POSITION_WEST), "West");
		h.put(new Byte(POSITION_UNDEFINED), "Undefined");
		h.put(new Byte(POSITION_DYNAMIC), "Dynamic");
		h.put(new Byte(POSITION_ANYWHERE), "Anywhere");
		
		return h;
	}
	
	


	public static byte[] getAllowedPositions(byte model)
	{
		// model indexes the row directly, so MODEL_NONE or any value outside 0 to 6 throws
		// ArrayIndexOutOfBoundsException.
		return ALLOWED_POSITIONS[model];
	}
	
	public static Vector getAllowedPositionList(Byte model)
	{
		//anchor points vector
		Vector pos = new Vector(10);
		
		//add all the position keys
		if (model != null)		
		{
			byte[] keys = getAllowedPositions(model.byteValue());
		
			for (int i = 0; i < keys.length; i++)
			{
				pos.add(new Byte(keys[i]));
			}
			
			return pos;
		}
		
		//without a model only the undefined position is listed
		pos.add(new Byte(POSITION_UNDEFINED));
		
		return  pos;
	}
	
	
	public boolean isFixedSize()
	{
		// An edge-opposite label is always fixed size, whatever the base class reports.
		if (labelType == MODEL_EDGE_OPPOSITE)
		return true;
		
		return super.isFixedSize();
	}

	
	/*******************************************************************************************
	 * Bounds and hit testing
	 *******************************************************************************************/
	

	/** compute the bounds using the current assigned value/offset
	 */
	public void syncBounds()
	{
		Diagram h = host;
		
		// Needs both a host and a model; if either is null, this throws NullPointerException. The
		// result is then made relative to the host position.
		Constraint cc = 	(getLabelModel()
								.createParameter(new DoublePoint(getX(),getY()), h, getValue()));
		
		//translate bounds relative to the host
		cc.translate(-h.getX(), -h.getY());
		
		super.setBoundsRect(cc);
	}

	
	/*
	 * Tests whether the label's bounds intersect the given rectangle.
	 */
	public boolean intersects(double x, double y, double w, double h)
	{
		// Refresh and resync first, so the test uses current bounds.
		if (isDirty())
		refresh();
	
		if (isFixedSize())
		syncBounds();

		return Constraint.intersects(getBoundsRect(), new Rect(x,y,w,h), 0);
	}
	
	
	public void expandBounds(Rectangle2D rectangle2D)
	{
		if (isDirty())
		refresh();
		
		if (isFixedSize())
		syncBounds();

		// A negative width is the empty marker.
		if (rectangle2D.getWidth() < 0)
		{			
			//an empty rectangle takes the label bounds
			Rect r = getRect();
			
			rectangle2D.setFrame(r.x, r.y, r.width, r.height);
			
			return;
		} 

		// Example: label (0,0,10,10) and rectangle (5,5,20,2) give the union from (0,0) to
		// (25,10).
		Rect r = getRect();											
									
		//union of both rectangles
		rectangle2D.setFrameFromDiagonal
			(
			Math.min(r.x, rectangle2D.getX()),
			Math.min(r.y, rectangle2D.getY()),
			Math.max(r.x + r.width, rectangle2D.getX() + rectangle2D.getWidth()),
			Math.max(r.y + r.height, rectangle2D.getY() + rectangle2D.getHeight())
			);
	}
	
	
	//retrieve the host node
	public LayoutNode getParentNode()
	{ return host != null ? host.getNode() : null; }
	
	public Diagram getHost()
	{ return host; }
	
	public Graph2 getParentGraph()
	{
		LayoutNode n = getParentNode();
		
		return (n != null) ? (Graph2)n.getGraph() : null;
	}
	

	/* Sets the hosting diagram; host might be null.
	 */
	public void setHost(Diagram host)
	{
		
		//just reset the host
		this.host = host;
				
		invalidateLabel();
	}


	
	/**
	 * Requires a host; the bounds are placed at the host position.
	 */
	public Constraint getBoundsRect()
	{
		//determine the rectangle
		return getBoundsHolder().boundsAt(host.getX(), host.getY());
	}
	
	
	
	public void updateCursor()
	{
		if (host != null && host.getBoundsHandle() != null)
		{		
			Rect r2 = getRect();
			host.getBoundsHandle().setBounds(r2.getX(), r2.getY(), r2.getWidth(), r2.getHeight());
		}
	}




	/*******************************************************************************************
	 * I/O implementation
	 *******************************************************************************************/
	

	public void writeState(ObjectOutputStream s) throws IOException
	{
		//write our file format version
		s.writeByte(1+1);
		
		//write layer data
		super.writeState(s);
		// The version written is 2, and readState case 2 reads the margin after the base state, in
		// this same order.
		s.writeDouble(getMargin());
	}
	
	
	
	public void readState(ObjectInputStream s) throws IOException, ClassNotFoundException
	{
		// Version 0 has no margin. Version 1 also stores the label type after the margin. Version
		// 2 stores only the margin. Any other version throws VersionException.
		switch ((int)s.readByte())
		{
		case 0:
			//old file format 
			super.readState(s);
			break;
			
		case 1: 
			//read layer data
			super.readState(s);
			setMargin(s.readDouble());
			setLabelType(s.readByte());
		break;
		
		case 2: 
			//read layer data
			super.readState(s);
			setMargin(s.readDouble());
		break;
		
		
		default:
			throw new VersionException();
		}
	}	
	
	
	
	
	static Class themeClass;
	static Class selectionClass;
	static Class layoutClass;
	static Class historyClass;
	static Class labelStyleClass;
	static Class labelPlacerClass;
	static Class forceBasedPlacerClass;
	
	
	// --- Class lookup by name
	static Class loadClass(String className)
	{
		// A missing class becomes NoClassDefFoundError. Raised from the static block, it leaves
		// this class unusable.
		try
		{ return Class.forName(className); }
		catch (ClassNotFoundException e)
		{ throw new NoClassDefFoundError(e.getMessage());}
	}
	
	
	
	static
	{
		// typeTable and registry share this map, which is keyed by the classes loaded here.
		Map t = new HashMap();
		t.put(themeClass == null ? (themeClass = loadClass("diagram.view.ColorTheme")) : themeClass, DefaultLabelFactory.INSTANCE);
		t.put(selectionClass == null ? (selectionClass = loadClass("diagram.view.SelectionListener")) : selectionClass, DefaultLabelFactory.INSTANCE);
		t.put(layoutClass == null ? (layoutClass = loadClass("diagram.view.LayoutStrategy")) : layoutClass, new GrowToLabelAdjuster());
		t.put(historyClass == null ? (historyClass = loadClass("diagram.view.HistoryListener")) : historyClass, new ByteLabelFactory((byte) 0));
			
		//set default mapping
		typeTable = new ComponentRegistry(t, t, null);
		
		//link the static registers
		registry = new SettingsRegistry(t);

		//now register the size to fit factory
		Map t2 = new HashMap();
		// The CroppingLabel configuration gets its own factories for the layout and theme keys;
		// classes already loaded are reused.
		t2.put(layoutClass == null ? (layoutClass = loadClass("diagram.view.LayoutStrategy")) : layoutClass, new SizeToLabelAdjuster());
		t2.put(themeClass == null ? (themeClass = loadClass("diagram.view.ColorTheme")) : themeClass, new StyleLabelFactory());
		
		registry.register("CroppingLabel", t2);
	}
	

	/** The label's model type (one of the MODEL_ constants), as setModelType and setLabelModel set it. */
	public byte getModelType()
	{ return labelType; }
}
