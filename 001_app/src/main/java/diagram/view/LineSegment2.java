/*
 * Holds one move-to or line-to path step as a single point. It replays that point into a
 * GeneralPath or into a coordinate array, optionally through an affine transform.
 */
package diagram.view;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * A linear PathSegment.
 */
final class LineSegment2 extends PathSegment
{
  /**
   * Any value other than SEG_MOVETO is appended as a lineTo.
   */
  byte segmentType;
  double x, y;

  public int getSegmentType()
  { return segmentType; }

  public void appendTo(GeneralPath path)
  {
    if (segmentType == PathIterator.SEG_MOVETO)
      path.moveTo((float) x, (float) y);
    else path.lineTo((float) x, (float) y);
  }

  /**
   * Only slots 0 and 1 are written, so the array needs at least two entries.
   */
  public int getDoubleCoords(double[] coords)
  {
    coords[0] = x;
    coords[1] = y;
    return segmentType;
  }

  public int getFloatCoords(float[] coords)
  {
    coords[0] = (float) x;
    coords[1] = (float) y;
    return segmentType;
  }
  
  int getFloatCoords(float[] coords, AffineTransform affineTransform) 
  {
    coords[0] = (float) x;
    coords[1] = (float) y;
    // Transforms the one point in place, using the array as both source and destination.
    affineTransform.transform(coords, 0, coords, 0, 1);
    return segmentType;
  }
  
  int getDoubleCoords(double[] coords, AffineTransform affineTransform)
  {
    coords[0] = x;
    coords[1] = y;
    affineTransform.transform(coords, 0, coords, 0, 1);
    return segmentType;
  }
}
