package app.layout.extras;

import app.geom.hull.Point2;

/**
 * Context that manages candidate points.
 */
public interface LabelContext
{
  /**
   * LabelLayout gets one per edge from graph.getCandidateList and hands it to the edge label
   * model.
   */
  int getCount();

  Point2 getPoint( int candidate );

  void setPointAt( int candidate, double x, double y );

  void moveBy( double dx, double dy );

  void reset();

  Point2 getBounds();

  Point2 getOrigin();

  void setAnchor( Point2 anchor );

  void setTarget( Point2 target );

  // Names the layout code uses for the members above.
  default int size() { return getCount(); }
  default int pointCount() { return getCount(); }
  default Point2 get( int i ) { return getPoint( i ); }
  default void addPoint( double x, double y ) { moveBy( x, y ); }
  default void add( double x, double y ) { moveBy( x, y ); }
  default void setPoint( int i, double x, double y ) { setPointAt( i, x, y ); }
  default void set( int i, double x, double y ) { setPointAt( i, x, y ); }
  default void clearPoints() { reset(); }
  /** The source end's offset from the source node center. */
  default Point2 getSourcePoint() { return getBounds(); }
  default Point2 getStart() { return getBounds(); }
  /** The target end's offset from the target node center. */
  default Point2 getTargetPoint() { return getOrigin(); }
  default Point2 getEnd() { return getOrigin(); }
  default void setSourcePoint( Point2 p ) { setAnchor( p ); }
  default void setTargetPoint( Point2 p ) { setTarget( p ); }
}
