package sweep;

import checked.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * An event of the sweep: its point, and the segments ending and starting there.
 */
public class PathCalculator {
  public Point point;
  /**
   * Raw lists that start empty for each event.
   */
  public List incoming = new ArrayList();
  public List outgoing = new ArrayList();

  public PathCalculator(Point point) {
    this.point = point;
  }
}
