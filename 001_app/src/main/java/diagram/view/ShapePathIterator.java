/*
 * Declares a path-walking contract: read the current segment into double or float arrays, step
 * forward, copy, or append to a GeneralPath.
 */
package diagram.view;

import java.awt.geom.GeneralPath;

/**
 * A path iterator interface.
 */
public interface ShapePathIterator {

  public int getWindingRule();

  public ShapePathIterator next();

  public ShapePathIterator copy();

  public int currentSegment(double[] d);

  public int currentSegment(float[] f);

  public void appendTo(GeneralPath generalPath);
}
