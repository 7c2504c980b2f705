/*
 * Hit area around one node's rectangle that edge routes are tested against. It keeps the plain
 * bounds, an optional box grown by the margins, an optional box grown by a uniform padding, and an
 * outer box whose every side takes the larger of margin and padding. LabelFlags choose which box a
 * curve or segment is tested against, and findPortConnection works the other way, deriving flags
 * from which boxes the route's straight source-target line reaches.
 */
package app.layout.extras;

import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

class CurveHitArea extends PortCandidate {
  private final LayoutNode node;
  private final double minX;
  private final double minY;
  private final double maxX;
  private final double maxY;

  private final Rect expanded;
  private final Rect labelBox;
  private final Rect paddedBox;
  private final Rect bounds;

  CurveHitArea(LayoutNode node, Rect rect, Margins margins, double padding) {
    this.node = node;

    bounds = rect;
    // Null when the margins equal Margins.NONE; otherwise each side grows by its own margin.
    labelBox = Margins.NONE.equals(margins) ? null : new Rect(rect.getX() - margins.left,rect.getY() - margins.top,rect.getWidth() + margins.left + margins.right,rect.getHeight() + margins.top + margins.bottom);
    // Null when padding is exactly 0; otherwise every side grows by the padding.
    paddedBox = padding == 0 ? null : new Rect(rect.getX() - padding,rect.getY() - padding,rect.getWidth() + 2 * padding,rect.getHeight() + 2 * padding);

    if (labelBox != null || paddedBox != null || LayoutGraph2.debugFlag != 0) {
      // Example: rect (0,0,10,10), left margin 2, other margins 0, padding 1 gives x -2, y -1,
      // width 13 and height 12.
      expanded = new Rect(rect.getX() - Math.max(margins.left,padding),rect.getY() - Math.max(margins.top,padding),rect.getWidth() + Math.max(margins.left,padding) + Math.max(margins.right,padding),rect.getHeight() + Math.max(margins.top,padding) + Math.max(margins.bottom,padding));
    } else {
      // With neither extra box the outer box is the same Rect object as bounds.
      expanded = rect;
    }

    minX = expanded.getX();
    maxX = expanded.getX() + expanded.getWidth();
    minY = expanded.getY();
    maxY = expanded.getY() + expanded.getHeight();
  }


  public LayoutNode getOwnerNode() {
    return node;
  }

  public double getMinX() {
    return minX;
  }

  public double getMaxX() {
    return maxX;
  }

  public double getMinY() {
    return minY;
  }

  public double getMaxY() {
    return maxY;
  }

  /**
   * Every instance reports 0, which getKind passes on.
   */
  public int getType() {
    return 0;
  }

  /**
   * Half the stroke width k less 0.001 becomes the rectangle padding, so a stroke of width 4 pads
   * the chosen box by 1.999.
   */
  public boolean canReach(LayoutEdge e, double k, double v, CubicBezier curve, LabelFlags flags) {
    // tests whether the curve intersects or lies inside the bounds selected by the flags
    return curve.intersectsRect(this.boundsFor(flags),(k * 0.5) - 0.001);
  }

  /**
   * Straight-line counterpart of canReach: the segment is tested against the chosen box grown by
   * the same radius on all four sides.
   */
  boolean canReachSegment(LayoutEdge e, double k, double v, Point2 source, Point2 target, LabelFlags flags) {
    double radius = (k * 0.5) - 0.001;
    Rect p = boundsFor(flags);
    if (!LineSegment.intersectsBox(p.x - radius,p.y - radius,p.x + p.width + radius,p.y + p.height + radius,source.x,source.y,target.x,target.y)) return false;

    return true;
  }

  /**
   * Returns selected bounding box rectangle for given label flag
   */
  private Rect boundsFor(LabelFlags flags) {
    int debug = LayoutGraph2.debugFlag;

    // locked and hidden: plain node bounds
    if (LabelFlags.isLocked(flags) && LabelFlags.isHidden(flags) && debug == 0) return bounds;

    // Hidden is checked before locked, so hidden alone picks the margin box and locked alone picks
    // the padded box, each falling back to bounds when its box is null.
    if (LabelFlags.isHidden(flags) && debug == 0) {
      // hidden: bounds expanded with the margins
      return labelBox != null ? labelBox : bounds;
    }

    if (LabelFlags.isLocked(flags) && debug == 0) {
      // locked: bounds expanded with the padding
      return paddedBox != null ? paddedBox : bounds;
    }

    // otherwise the fully expanded bounds
    return expanded;
  }

  /**
   * An endpoint route gets all three flags without any geometry; otherwise only the straight line
   * from source to target point is tested, and null means it misses even the expanded box.
   */
  LabelFlags findPortConnection(EdgeRoute route, EdgeRoute[][] routes) {
    if (GeometryUtil.isEndpoint(route,this,routes[route.getEdge().getIndex()])) {
      return new LabelFlags(true,true,true);
    }

    // check if obstacle intersects edge within stroke width tolerance
    double radius = (route.getWidth() * 0.5) - 0.001;

    Point2 v1 = route.getSourcePoint();
    Point2 v2 = route.getTargetPoint();

    if (LineSegment.intersectsBox(expanded.x - radius,expanded.y - radius,expanded.x + expanded.width + radius,expanded.y + expanded.height + radius,v1.x,v1.y,v2.x,v2.y)) {
      LabelFlags flags = new LabelFlags();
      // A hit on the plain bounds, or having neither extra box, sets all three flags and, with the
      // debug flag 0, returns them at once; otherwise locked and hidden are set separately by the
      // padded and margin boxes the line reaches.
      if (paddedBox == null && labelBox == null || LineSegment.intersectsBox(bounds.x - radius,bounds.y - radius,bounds.x + bounds.width + radius,bounds.y + bounds.height + radius,v1.x,v1.y,v2.x,v2.y)) {
        LabelFlags.setReversed(flags,true);
        LabelFlags.setHidden(flags,true);
        LabelFlags.setLocked(flags,true);
        if (LayoutGraph2.debugFlag == 0) {
          return flags;
        }
      }

      if (paddedBox != null && LineSegment.intersectsBox(paddedBox.x - radius,paddedBox.y - radius,paddedBox.x + paddedBox.width + radius,paddedBox.y + paddedBox.height + radius,v1.x,v1.y,v2.x,v2.y)) {
        LabelFlags.setLocked(flags,true);
      }

      if (labelBox != null && LineSegment.intersectsBox(labelBox.x - radius,labelBox.y - radius,labelBox.x + labelBox.width + radius,labelBox.y + labelBox.height + radius,v1.x,v1.y,v2.x,v2.y)) {
        LabelFlags.setHidden(flags,true);
      }

      return flags;
    }

    return null;
  }

  @Override
  public Rect getBounds() {
    return expanded;
  }

  /**
   * Gives the unexpanded rectangle, while getBounds gives the expanded one.
   */
  static Rect boundsOf(CurveHitArea area) {
    return area.bounds;
  }

  // the candidate's box and kind under the names PortCandidate gives them
  double getX() {
    return minX;
  }

  double getY() {
    return minY;
  }

  int getKind() {
    return getType();
  }

  public Rect getNode() {
    return getBounds();
  }
}
