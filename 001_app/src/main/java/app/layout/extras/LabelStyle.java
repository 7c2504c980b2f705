package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.reflect.LayoutNodeList;

/**
 * Creates label candidates around and inside the node box and returns the one nearest to a given label.
 */
public class LabelStyle implements LabelModel {
  /**
   * Candidate above the node, horizontally centered.
   */
  public static final int POSITION_CENTER = 1;
  /**
   * Candidate outside the upper left corner of the node.
   */
  public static final int POSITION_LEFT = 2;
  /**
   * Candidate outside the upper right corner of the node.
   */
  public static final int POSITION_TOP = 4;
  /**
   * Candidate right of the node, vertically centered.
   */
  public static final int POSITION_RIGHT = 8;
  /**
   * Candidate left of the node, vertically centered.
   */
  public static final int POSITION_BOTTOM = 16;
  /**
   * Candidate below the node, horizontally centered.
   */
  public static final int POSITION_OUTSIDE_TOP = 32;
  /**
   * Candidate outside the lower left corner of the node.
   */
  public static final int POSITION_OUTSIDE_BOTTOM = 64;
  /**
   * Candidate outside the lower right corner of the node.
   */
  public static final int POSITION_OUTSIDE_LEFT = 128;
  /**
   * Candidate in the center of the node.
   */
  public static final int POSITION_OUTSIDE_RIGHT = 256;
  /**
   * Candidate inside the node at its bottom edge, horizontally centered.
   */
  public static final int POSITION_TOP_LEFT = 512;
  /**
   * Candidate inside the node at its top edge, horizontally centered.
   */
  public static final int POSITION_TOP_RIGHT = 1024;
  /**
   * Candidate inside the node at its left edge, vertically centered.
   */
  public static final int POSITION_BOTTOM_LEFT = 2048;
  /**
   * Candidate inside the node at its right edge, vertically centered.
   */
  public static final int POSITION_BOTTOM_RIGHT = 4096;
  /**
   * Candidate inside the upper left corner of the node.
   */
  public static final int POSITION_ALL_CORNERS = 8192;
  /**
   * Candidate inside the upper right corner of the node.
   */
  public static final int POSITION_INSIDE_CENTER = 16384;
  /**
   * Candidate inside the lower left corner of the node.
   */
  public static final int POSITION_INSIDE_EDGE = 32768;
  /**
   * Candidate inside the lower right corner of the node.
   */
  public static final int POSITION_INSIDE_ANY = 65536;
  /**
   * The centered candidates above and below the node.
   * */
  public static final int POSITION_CENTER_MASK = POSITION_CENTER | POSITION_OUTSIDE_TOP;
  /**
   * All candidates inside the node.
   * */
  public static final int POSITION_ALL_MASK = POSITION_OUTSIDE_RIGHT | POSITION_TOP_LEFT | POSITION_TOP_RIGHT
      | POSITION_BOTTOM_LEFT | POSITION_BOTTOM_RIGHT | POSITION_ALL_CORNERS | POSITION_INSIDE_CENTER
      | POSITION_INSIDE_EDGE | POSITION_INSIDE_ANY;
  /**
   * The centered candidates on the four sides outside the node.
   * */
  public static final int POSITION_EDGE_MASK = POSITION_CENTER | POSITION_RIGHT | POSITION_BOTTOM | POSITION_OUTSIDE_TOP;
  /**
   * The candidates outside the four corners of the node.
   * */
  public static final int POSITION_CORNER_MASK = POSITION_LEFT | POSITION_TOP | POSITION_OUTSIDE_BOTTOM | POSITION_OUTSIDE_LEFT;
  /**
   * All candidates outside the node.
   * */
  public static final int POSITION_ANY_MASK = POSITION_EDGE_MASK | POSITION_CORNER_MASK;

  /**
   * All candidate positions, one bit each.
   */
  static final Integer POSITION_VALUES[] = new Integer[] {
      new Integer( POSITION_CENTER ),
      new Integer( POSITION_LEFT ),
      new Integer( POSITION_TOP ),
      new Integer( POSITION_RIGHT ),
      new Integer( POSITION_BOTTOM ),
      new Integer( POSITION_OUTSIDE_TOP ),
      new Integer( POSITION_OUTSIDE_BOTTOM ),
      new Integer( POSITION_OUTSIDE_LEFT ),
      new Integer( POSITION_OUTSIDE_RIGHT ),
      new Integer( POSITION_TOP_LEFT ),
      new Integer( POSITION_TOP_RIGHT ),
      new Integer( POSITION_BOTTOM_LEFT ),
      new Integer( POSITION_BOTTOM_RIGHT ),
      new Integer( POSITION_ALL_CORNERS ),
      new Integer( POSITION_INSIDE_CENTER ),
      new Integer( POSITION_INSIDE_EDGE ),
      new Integer( POSITION_INSIDE_ANY )
  };

  /**
   * Keys returned by getDefaultKey. LEFT_KEY holds POSITION_RIGHT.
   */
  private static final Object DEFAULT_KEY = new Integer( POSITION_OUTSIDE_RIGHT );
  private static final Object TOP_KEY = new Integer( POSITION_TOP );
  private static final Object CENTER_KEY = new Integer( POSITION_CENTER );
  private static final Object LEFT_KEY = new Integer( POSITION_RIGHT );

  /**
   * Gap between the node border and the label candidates.
   */
  private double scale;
  /**
   * Fixed at construction. Only candidates whose bit is set here are created.
   */
  private final int positionMask;

  /**
   * Defaults to every candidate in POSITION_ALL_MASK with a gap of 4.0.
   */
  public LabelStyle() {
    this(POSITION_ALL_MASK, 4.0);
  }

  public LabelStyle( int mask ) {
    this(mask, 4.0);
  }

  public LabelStyle( int mask, double scale ) {
    this.scale = scale;
    positionMask = mask;
  }

  public int getPositionMask() {
    return positionMask;
  }

  /**
   * Returns the gap between the node border and the label candidates.
   */
  public double getScale() {
    return scale;
  }

  public void setScale( double scale ) {
    this.scale = scale;
  }

  /**
   * Preference order is POSITION_OUTSIDE_RIGHT, POSITION_TOP, POSITION_CENTER, then
   * POSITION_RIGHT. It falls back to DEFAULT_KEY even when the mask excludes that position, for
   * example with mask 0.
   */
  public Object getDefaultKey()
  {
    if ( (positionMask & POSITION_OUTSIDE_RIGHT) != 0 )
    {
      return DEFAULT_KEY;
    }
    if ( (positionMask & POSITION_TOP) != 0 )
    {
      return TOP_KEY;
    }
    if ( (positionMask & POSITION_CENTER) != 0 )
    {
      return CENTER_KEY;
    }
    if ( (positionMask & POSITION_RIGHT) != 0 )
    {
      return LEFT_KEY;
    }
    return DEFAULT_KEY;
  }

  /**
   * Any shared bit counts, so a combined value such as POSITION_CENTER_MASK is accepted when
   * either of its bits is in the mask.
   */
  public boolean supports( Object candidate )
  {
    if ( candidate instanceof Integer )
    {
      int val = ((Integer) candidate).intValue();
      return ( positionMask & val ) != 0;
    }
    else
    {
      return false;
    }
  }

  /**
   * Create a single label layout.
   *
   * @param size size of the label.
   * @param item bounds of the node.
   * @param data position constant.
   * @return the bounds of the label at that position.
   */
  public Constraint positionLabel( DoublePoint size, LayoutBox item, Object data )
  {
    // data must be an Integer. Other types fail the cast, and null throws NullPointerException.
    return computeLabelBounds( size, item, ((Integer)data).intValue() );
  }

/**
 * Creates the candidates allowed by the position mask for the given label.
 *
 * @return the candidates
 */
public LayoutNodeList createLabels(NodeLabelLayout2 cl, LayoutBox nodeBounds)  {
  LayoutNodeList list = new LayoutNodeList();

  Rect labelBounds = cl.getBox();
  // Candidates are created in POSITION_VALUES order, so the list order does not depend on the
  // order of bits in the mask.
  for ( int i = 0; i < POSITION_VALUES.length; i++ )
  {
    int flag = POSITION_VALUES[ i ].intValue();
    if ( (positionMask & flag) != 0 )
    {
      // The flags marked as inside are exactly those in POSITION_ALL_MASK. Keep the two lists in
      // step when adding a constant.
      boolean insideLabel = false;
      switch ( flag )
      {
        case POSITION_BOTTOM_LEFT:
        case POSITION_BOTTOM_RIGHT:
        case POSITION_TOP_RIGHT:
        case POSITION_TOP_LEFT:
        case POSITION_ALL_CORNERS:
        case POSITION_INSIDE_ANY:
        case POSITION_INSIDE_EDGE:
        case POSITION_INSIDE_CENTER:
        case POSITION_OUTSIDE_RIGHT:
          insideLabel = true;
          break;
        default:
          insideLabel = false;
      }

      Constraint candidateBounds = computeLabelBounds( new DoublePoint( labelBounds.width, labelBounds.height ), nodeBounds, flag );
      list.add( new LabelLayoutAdapter( candidateBounds, POSITION_VALUES[ i ], cl, insideLabel ) );
    }
  }
  return list;
}

  /**
   * Returns the bounds of a label of the given size at a position relative to the box.
   *
   * @param bounds  the label size
   * @param box     the node box
   * @param corner  position constant
   * @return the label bounds
   */
  protected Constraint computeLabelBounds( DoublePoint bounds, LayoutBox box, int corner )
  {
    // Only single-bit constants have a case. Any other value leaves x and y as NaN.
    double x = Double.NaN, y = Double.NaN;

    switch ( corner )
    {
      case POSITION_CENTER:
        x = box.getX() + (box.getWidth() - bounds.getWidth()) / 2.0;
        y = box.getY() - bounds.getHeight() - getScale();
        break;

      case POSITION_LEFT:
        x = box.getX() - bounds.getWidth() - getScale();
        y = box.getY() - bounds.getHeight();
        break;

      case POSITION_TOP:
        x = box.getX() + box.getWidth() + getScale();
        y = box.getY() - bounds.getHeight();
        break;

      case POSITION_RIGHT:
        x = box.getX() + box.getWidth() + getScale();
        y = box.getY() + (box.getHeight() - bounds.getHeight()) / 2.0;
        break;

      case POSITION_BOTTOM:
        x = box.getX() - bounds.getWidth() - getScale();
        y = box.getY() + (box.getHeight() - bounds.getHeight()) / 2.0;
        break;

      case POSITION_OUTSIDE_TOP:
        x = box.getX() + (box.getWidth() - bounds.getWidth()) / 2.0;
        y = box.getY() + box.getHeight() + getScale();
        break;

      case POSITION_OUTSIDE_BOTTOM:
        x = box.getX() - bounds.getWidth() - getScale();
        y = box.getY() + box.getHeight();
        break;

      case POSITION_OUTSIDE_LEFT:
        x = box.getX() + box.getWidth() + getScale();
        y = box.getY() + box.getHeight();
        break;

      case POSITION_OUTSIDE_RIGHT:
        x = box.getX() + (box.getWidth() - bounds.getWidth()) / 2.0;
        y = box.getY() + (box.getHeight() - bounds.getHeight()) / 2.0;
        break;

      case POSITION_TOP_LEFT:
        x = box.getX() + (box.getWidth() - bounds.getWidth()) / 2.0;
        y = box.getY() + (box.getHeight() - bounds.getHeight()) - getScale();
        break;

      case POSITION_TOP_RIGHT:
        x = box.getX() + (box.getWidth() - bounds.getWidth()) / 2.0;
        y = box.getY() + getScale();
        break;

      case POSITION_BOTTOM_LEFT:
        x = box.getX() + getScale();
        y = box.getY() + (box.getHeight() - bounds.getHeight()) / 2.0;
        break;

      case POSITION_BOTTOM_RIGHT:
        x = box.getX() + (box.getWidth() - bounds.getWidth()) - getScale();
        y = box.getY() + (box.getHeight() - bounds.getHeight()) / 2.0;
        break;

      case POSITION_ALL_CORNERS:
        x = box.getX() + getScale();
        y = box.getY() + getScale();
        break;

      case POSITION_INSIDE_CENTER:
        x = box.getX() + (box.getWidth() - bounds.getWidth()) - getScale();
        y = box.getY() + getScale();
        break;

      case POSITION_INSIDE_EDGE:
        x = box.getX() + getScale();
        y = box.getY() + (box.getHeight() - bounds.getHeight()) - getScale();
        break;

      case POSITION_INSIDE_ANY:
        x = box.getX() + (box.getWidth() - bounds.getWidth()) - getScale();
        y = box.getY() + (box.getHeight() - bounds.getHeight()) - getScale();
        break;
    }

    // The origin is the label's lower-left corner, at y plus the label height. Example: a box at
    // (0,0) of size 100x50, a 20x10 label and gap 4 with POSITION_CENTER give x=40, y=-14 and
    // origin (40,-4).
    Constraint cons = new Constraint( new Point2( x, y + bounds.getHeight() ), bounds );

    return cons;
  }

  /**
   * Finds the key of the nearest candidate or returns the default key if there were no candidates.
   * @param label the label bounds to match.
   */
  public Object measureLabel( Constraint label, LayoutBox data )
  {
    // Invalid bounds are rejected before any candidate is built.
    if ( LayoutUtils.isInvalid( label ) ) throw new IllegalArgumentException( "Invalid label bounds: " + label );

    StyledShape bounds = new StyledShape();
    bounds.setShape( label );

    LayoutNodeList candidates = createLabels( bounds, data );
    // The list is empty when the mask selects no listed position, for example mask 0.
    if ( candidates.isEmpty() )
      return getDefaultKey();
    // Distance is measured from the label's origin.
    Point2 eye = label.getOrigin();
    return PathFinder.findNearestNode( candidates, eye ).getParameter();
  }
}
