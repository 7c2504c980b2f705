/*
 * Declares ways to get a LabelResult for an edge, either from parameters or from a location, or as
 * a default.
 */
package app.layout.extras;

import app.reflect.LayoutEdge;

/**
 * Creates labels for edges.
 */
public interface LabelFactory
{
  LabelResult createLabel( LayoutEdge e, boolean start, double u, double r, int position );

  LabelResult createLabelAt( LayoutEdge e, boolean start, int location );

  LabelResult createDefault();
}
