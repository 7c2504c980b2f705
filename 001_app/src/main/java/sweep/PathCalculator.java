package sweep;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Point2;
import java.util.Collection;

public class PathCalculator {
  public Point2 point;

  public Object incoming;

  public Collection outgoing;
}
