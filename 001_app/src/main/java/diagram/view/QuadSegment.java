/*
 * Holds one quadratic curve step as a control point and an end point. Its start is wherever the
 * preceding path step ended. It replays into a GeneralPath or into a four-slot coordinate array,
 * optionally through an affine transform.
 */
package diagram.view;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * A quadradic PathSegment.
 */
final class QuadSegment extends PathSegment
{
  double ctrlX, ctrlY, endX, endY;

  /**
   * The segment type is fixed, so no type field is stored.
   */
  public int getSegmentType()
  { return PathIterator.SEG_QUADTO; }

  /**
   * Writes the control point, then the end point, into slots 0 to 3, the order PathIterator uses
   * for SEG_QUADTO; the array needs four entries.
   */
  public int getDoubleCoords(double[] coords)
  {
    coords[0] = ctrlX;
    coords[1] = ctrlY;
    coords[2] = endX;
    coords[3] = endY;
    return PathIterator.SEG_QUADTO;
  }

  public int getFloatCoords(float[] coords)
  {
    coords[0] = (float) ctrlX;
    coords[1] = (float) ctrlY;
    coords[2] = (float) endX;
    coords[3] = (float) endY;
    return PathIterator.SEG_QUADTO;
  }
  
  public void appendTo(GeneralPath path)
  { path.quadTo((float) ctrlX, (float) ctrlY, (float) endX, (float) endY); }
  
  int getDoubleCoords(double[] coords, AffineTransform affineTransform) 
  {
    coords[0] = ctrlX;
    coords[1] = ctrlY;
    coords[2] = endX;
    coords[3] = endY;
    // A count of two transforms both points in place.
    affineTransform.transform(coords, 0, coords, 0, 2);
    return PathIterator.SEG_QUADTO;
  }

  int getFloatCoords(float[] coords, AffineTransform affineTransform)
  {
    coords[0] = (float) ctrlX;
    coords[1] = (float) ctrlY;
    coords[2] = (float) endX;
    coords[3] = (float) endY;
    affineTransform.transform(coords, 0, coords, 0, 2);
    return PathIterator.SEG_QUADTO;
  }  
}
