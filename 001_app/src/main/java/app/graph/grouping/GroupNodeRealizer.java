/*
 * A sized node component for group nodes that keeps a fold flag, a minimum size, outer insets and
 * inner insets (padding). While the owner has a group manager, changes to the bounds or insets ask
 * it to recompute this group's bounds. Folding and bounds changes mark the layout pending, so
 * getBoundingBox recomputes before it answers. Folding shrinks the frame to the minimum size, and
 * unfolding records the current size as the minimum. The state is written and read behind a
 * version byte, and createHandlerMap registers the group handlers for seven classes loaded by
 * name.
 */
package app.graph.grouping;

import javax.swing.Icon;
import C.f.DefaultPainter;
import diagram.view.Diagram;
import C.f.SizeConstraint;
import diagram.view.SizedComponent;
import app.geom.hull.Insets2;
import graph.io.VersionException;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public class GroupNodeRealizer extends SizedComponent implements GroupNodeState
{
  private boolean autoSizing = true;
  private boolean expanded;
  private boolean layoutPending;
  /**
   * The size the frame takes when folded. It defaults to 100 by 80, is raised to the size
   * constraint's minimum on folding and is set to the current size on unfolding.
   */
  private double minWidth = 100d;
  private double minHeight = 80d;
  /**
   * Outer insets, all zero until set; getMarginLeft and the other margin accessors read these.
   */
  private double insetLeft;
  private double insetTop;
  private double insetBottom;
  private double insetRight;
  /**
   * Inner insets (padding), 15 on each side by default.
   */
  private double padLeft = 15d;
  private double padTop = 15d;
  private double padBottom = 15d;
  private double padRight = 15d;
  /**
   * Set only while setBounds waits on the group manager's update.
   */
  private boolean updating;
 

  
  /**
   * Built lazily by getGroupDelegate while a group manager exists, and dropped once there is none.
   */
  private GroupBoundsHandle layoutHandler;
 
  public GroupNodeRealizer()
  {
    setAutoSizing(true);    
  }

  public GroupNodeRealizer(Diagram r)
  {
    super(r);
    // Only a GroupNodeRealizer source has its group settings copied; any other Diagram is handled
    // by the superclass alone.
    if (r instanceof GroupNodeRealizer)
      copyFrom( (GroupNodeRealizer)r);
  }

  protected void copyFrom(SizedComponent r)
  {
    // Auto-sizing is off during the copy and is taken from the source only at the end. A source of
    // another type leaves it off.
    setAutoSizing(false);
    super.copyFrom(r);
    if (r instanceof GroupNodeRealizer) 
    {
      GroupNodeRealizer sgr = (GroupNodeRealizer)r;
      setOuterInsets(sgr.getOuterInsets());
      setInnerInsets(sgr.getInnerInsets());
      // The minimum size is copied before the fold flag because setFolded(true) shrinks the frame
      // to that minimum.
      setMinWidth(sgr.getMinWidth());
      setMinHeight(sgr.getMinHeight());
      setFolded(sgr.isFolded());
      setAutoSizing(sgr.isAutoSizing());
    }
  }

  public static Map createHandlerMap()
  {
    // Starts from the factory's implementations map. Three classes map to one GroupLayoutHandler,
    // and four map to one TreeController over a DefaultPainter.
    Map res = getFactory().createImplementationsMap();

    DefaultPainter ph = new DefaultPainter();
    TreeController h = new TreeController(ph);
    GroupLayoutHandler lh = new GroupLayoutHandler();

    // Each class is loaded by name once and cached in its static field. A missing class raises
    // NoClassDefFoundError.
    res.put(nodeLayoutClass == null ? (nodeLayoutClass = classForName("C.f.Z.Q")) : nodeLayoutClass, lh);
    res.put(sizeConstraintsClass == null ? (sizeConstraintsClass = classForName("C.f.KY")) : sizeConstraintsClass, lh);
    res.put(bkClass == null ? (bkClass = classForName("C.f.BK")) : bkClass, lh);
    res.put(painter2Class == null ? (painter2Class = classForName("C.f.Gw")) : painter2Class, h);
    res.put(hitTestClass == null ? (hitTestClass = classForName("C.f.Cu")) : hitTestClass, h);
    res.put(inputModeClass == null ? (inputModeClass = classForName("C.f.Z2")) : inputModeClass, h);
    res.put(realizerVisitorClass == null ? (realizerVisitorClass = classForName("C.f.mB")) : realizerVisitorClass, h);
    
    return res;
  }
 
  public void setBounds(Rectangle2D r)
  {
    // guards against re-entry while the group bounds are being updated
    if (updating)
      return;

    // With a group manager, the layout is marked pending and the manager recomputes this group's
    // bounds before the new rectangle is applied. The finally block clears the guard even if that
    // update throws. Without a manager, only the rectangle is set.
    if (owner.groupManager != null) {
      setLayoutPending(true);
      try
      {
        updating = true;
        owner.groupManager.updateGroupBounds(this);
      }
      finally 
      {
        updating = false;
      }
    }
    super.setBounds(r);
  }

 
  public boolean isAutoSizing()
  {
    return autoSizing;
  } 

  public void setAutoSizing(boolean b)
  {
    autoSizing = b;
  }

  /**
   * Returns the flag that setFolded stores.
   */
  public boolean isFolded()
  {
    return expanded;
  }

  public boolean isLayoutPending()
  {
    return layoutPending;
  }

  public void setLayoutPending(boolean b)
  {
    this.layoutPending = b;
  }

  public double getMinWidth()
  {
    return minWidth;
  }

  public void setMinWidth(double newWidth)
  {
    this.minWidth = newWidth;
  } 

  public double getMinHeight()
  {
    return minHeight;
  }

  public void setMinHeight(double newHeight)
  {
    this.minHeight = newHeight;
  }

  public Diagram createCopy(Diagram source)
  {
    return new GroupNodeRealizer(source);
  }

  public void setFolded(boolean b)
  {
    // Setting the flag to the value it already has does nothing, not even a repaint.
    if (expanded != b) 
    {
      expanded = b;
      if (b) 
      {
        // Example: a minimum of 100 by 80 and a constraint minimum of 120 by 60 give a 120 by 80
        // frame at the same x and y.
        SizeConstraint sc = getSizeConstraint();
        if (sc != null)
        {
          double mw = sc.getMinSize().getWidth();
          double mh = sc.getMinSize().getHeight();              
          if (minWidth < mw)
            minWidth = mw;
          if (minHeight < mh)
            minHeight = mh;
        }
        
        super.setFrame(x, y, minWidth, minHeight);
      } 
      else 
      {
        // Unfolding stores the current width and height as the new minimum.
        minWidth = width;
        minHeight = height;
      }

      setLayoutPending(true);
      repaint();
    }
  }

  public Rectangle2D.Double getBoundingBox()
  {
    // Pending bounds are recomputed here only if a group manager exists. This method does not
    // clear the pending flag itself.
    if (isLayoutPending() && owner.groupManager!=null) 
    {
      owner.groupManager.updateGroupBounds(this);
      repaint();
    }
    return super.getBoundingBox();
  }

  public Insets2 getOuterInsets()
  {
    // Builds a new Insets2 on each call, so changing the result does not change this realizer.
    return new Insets2(insetTop, insetLeft, insetBottom, insetRight);
  }

  public Insets2 getInnerInsets()
  {
    return new Insets2(padTop, padLeft, padBottom, padRight);
  }

  public static HierarchyListener createFactory()
  {
    return new DynamicValueField();
  }

 
  public GroupNodeDelegate getGroupDelegate()
  {
    // One handle is reused across calls while a manager exists. With no manager, the handle is
    // discarded and the superclass delegate is returned, so a manager added later gets a fresh
    // handle.
    if (owner.groupManager != null) 
    {
      if (layoutHandler == null)  
        layoutHandler = new GroupBoundsHandle(this);
      return layoutHandler;
    }
    else
    {
      layoutHandler = null;
      return super.getGroupDelegate();
    }
  }

  public void setPadding(Insets newPadding)
  {
    setInnerInsets(new Insets2(newPadding));
  }

  public void setInnerInsets(Insets2 newPadding)
  {
    // All four sides are stored before the manager recomputes bounds, so the update sees the new
    // padding.
    padTop = newPadding.top;
    padLeft = newPadding.left;
    padBottom = newPadding.bottom;
    padRight = newPadding.right;
    if (owner.groupManager != null)
      owner.groupManager.updateGroupBounds(this);
  }
  
  /**
   * This AWT overload sets the outer insets, while setInsets(Insets2) sets the inner ones.
   */
  public void setInsets(Insets newPadding)
  {
    setOuterInsets(new Insets2(newPadding));
  }
  
  public  void setOuterInsets(Insets2 newPadding)
  {
    insetLeft = newPadding.left;
    insetTop = newPadding.top;
    insetRight = newPadding.right;
    insetBottom = newPadding.bottom;
    if (owner.groupManager != null)
      owner.groupManager.updateGroupBounds(this);
  }
  
  /**
   * Only version 0 can be read; any other version throws VersionException. Fields must
   * be read in exactly the order writeState writes them.
   */
  public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException
  {    
    int version = in.readByte();
    switch (version)
    {
      case 0:
        super.readState(in);
        // Fields are assigned directly, so reading triggers no group bounds update or repaint.
        // layoutPending is not part of the stored state.
        autoSizing = in.readBoolean();
        minHeight = in.readDouble();
        minWidth = in.readDouble();
        insetTop = in.readDouble();
        insetBottom = in.readDouble();
        insetLeft = in.readDouble();
        insetRight = in.readDouble();
        padTop = in.readDouble();
        padBottom = in.readDouble();
        padLeft = in.readDouble();
        padRight = in.readDouble();
        expanded = in.readBoolean();
        break;
    
        
        default:
          throw new VersionException();
    }
    
  }

  /**
   * Writes version 0, then the superclass state, then these fields. Any change to this sequence
   * must be matched in readState, which accepts only version 0.
   */
  public void writeState(ObjectOutputStream out) throws IOException
    {
        out.writeByte(0);
        super.writeState(out);
        out.writeBoolean(autoSizing);
        out.writeDouble(minHeight);
        out.writeDouble(minWidth);
        out.writeDouble(insetTop);
        out.writeDouble(insetBottom);
        out.writeDouble(insetLeft);
        out.writeDouble(insetRight);
        out.writeDouble(padTop);
        out.writeDouble(padBottom);
        out.writeDouble(padLeft);
        out.writeDouble(padRight);
        out.writeBoolean(expanded);
    }
  
  /**
   * Class caches for createHandlerMap, null until first loaded.
   */
  static Class nodeLayoutClass;
  static Class sizeConstraintsClass;
  static Class bkClass;
  static Class painter2Class;
  static Class hitTestClass;
  static Class inputModeClass;
  static Class realizerVisitorClass;

  /**
   * Wraps the checked ClassNotFoundException in a NoClassDefFoundError with the same message.
   */
  static Class classForName(String name)
  {
    try 
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException exc)
    {
      throw new NoClassDefFoundError(exc.getMessage());
    }
  }
    

  // access for GroupBoundsHandle
  static boolean isUpdating(GroupNodeRealizer r) { return r.autoSizing; }
  static void setUpdating(GroupNodeRealizer r, boolean b) { r.autoSizing = b; }
  static SizedComponent.Configuration getState(GroupNodeRealizer r) { return r.sizing; }
  static SizedComponent.Configuration getLayoutState(GroupNodeRealizer r) { return r.sizing; }
  static SizedComponent.Configuration getOwnerState(GroupNodeRealizer r) { return r.owner; }
  static double getX(GroupNodeRealizer r) { return r.x; }
  static double getY(GroupNodeRealizer r) { return r.y; }
  static double getXEdge(GroupNodeRealizer r) { return r.x; }
  static double getYEdge(GroupNodeRealizer r) { return r.y; }
  static double getWidth(GroupNodeRealizer r) { return r.width; }
  static double getHeight(GroupNodeRealizer r) { return r.height; }
  static double getMarginLeft(GroupNodeRealizer r) { return r.insetLeft; }
  static double getMarginRight(GroupNodeRealizer r) { return r.insetRight; }
  static double getMarginTop(GroupNodeRealizer r) { return r.insetTop; }
  static double getMarginBottom(GroupNodeRealizer r) { return r.insetBottom; }
  static double getPaddingLeft(GroupNodeRealizer r) { return r.padLeft; }
  static double getPaddingBottom(GroupNodeRealizer r) { return r.padBottom; }
  /**
   * These write the outer insets directly, without the group bounds update that setOuterInsets
   * triggers.
   */
  static void setOverflowLeft(GroupNodeRealizer r, double v) { r.insetLeft = v; }
  static void setOverflowRight(GroupNodeRealizer r, double v) { r.insetRight = v; }
  static void setOverflowTop(GroupNodeRealizer r, double v) { r.insetTop = v; }
  static void setOverflowBottom(GroupNodeRealizer r, double v) { r.insetBottom = v; }

  // set and read back by the graph API's group node realizer
  private boolean innerGraphDisplayEnabled = true;
  private boolean considerNodeLabelSize;
  private javax.swing.Icon openGroupIcon;
  private javax.swing.Icon closedGroupIcon;

  /**
   * Plain stored values; changing them triggers no repaint or bounds update.
   */
  public boolean isInnerGraphDisplayEnabled() { return innerGraphDisplayEnabled; }
  public void setInnerGraphDisplayEnabled(boolean enabled) { innerGraphDisplayEnabled = enabled; }
  public boolean isConsiderNodeLabelSize() { return considerNodeLabelSize; }
  public void setConsiderNodeLabelSize(boolean consider) { considerNodeLabelSize = consider; }
  public javax.swing.Icon getOpenGroupIcon() { return openGroupIcon; }
  public void setOpenGroupIcon(javax.swing.Icon icon) { openGroupIcon = icon; }
  public javax.swing.Icon getClosedGroupIcon() { return closedGroupIcon; }
  public void setClosedGroupIcon(javax.swing.Icon icon) { closedGroupIcon = icon; }

  /** The inner insets, as the group bounds handle sets them. */
  public void setInsets(Insets2 newPadding)
  {
    // Goes through setInnerInsets, so a group manager recomputes the bounds here too.
    setInnerInsets(newPadding);
  }
}
