package diagram.view;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Instances of this class are able to determine a smooth or sharp path
 * between node areas.
 * <p>
 * If there are no segments a direct path will be returned.
 * </p>
 */
public class SmoothEdgeRouter implements PathCalculator {

  /**
   * Ratio handed to both smooth and sharp routing; it is only used when segments exist.
   */
  private static final double DEFAULT_RATIO = 0.75;

  /**
   * True when built with the no-argument constructor.
   */
  private boolean smooth;

  /**
   * Creates a new instance of this path calculator that creates smooth paths.
   */
  public SmoothEdgeRouter() {
    this(true);
  }

  /**
   * Creates a new instance of this path calculator.
   * @param smooth whether or not to return a smooth path.
   */
  public SmoothEdgeRouter(boolean smooth) {
    this.smooth = smooth;
  }

  /**
   * Determines whether the created path will be smooth.
   * @return <code>true</code> if paths are smooth,
   *   <code>false</code> otherwise.
   */
  public boolean isSmooth() {
    return smooth;
  }

  /**
   * Specifies whether or not the returned path will be a smooth curve.
   * @param smooth <code>true</code> if paths are smooth,
   *   <code>false</code> otherwise.
   */
  public void setSmooth(boolean smooth) {
    this.smooth = smooth;
  }

  /**
   * {@inheritDoc}
   */
  public byte computeRoute( BaseShape source,
       PortLabelCollection sourceSegments,
       GeneralPath path,
       Point2D sourcePort,
       Point2D targetPort) {

    // Without segments the smooth flag is ignored.
    if (sourceSegments.isEmpty()) {
      // no segments, compute a direct path
      return Geometry.routeDirect(source, path, sourcePort, targetPort);
    }
    if (isSmooth()) {
      return Geometry.routeSmooth(source, path, sourcePort, targetPort, DEFAULT_RATIO);
    } else {
      return Geometry.routeSharp(source, path, sourcePort, targetPort, DEFAULT_RATIO);
    }
  }
}
