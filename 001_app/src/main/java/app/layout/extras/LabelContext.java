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
}
