package app.layout;

import app.geom.hull.Point2;
import app.geom.hull.PointPath;
import java.util.ArrayList;
import java.util.List;

/**
 * The path of an edge, from its source point over its bends to its target point.
 */
public class EdgePath extends PointPath {
  public EdgePath(List<Point2> points) {
    super(points);
  }

  public static EdgePath of(PointPath path) {
    List<Point2> points = new ArrayList<>();
    for (int i = 0; i < path.length(); i++) {
      points.add(path.getPoint(i));
    }
    return new EdgePath(points);
  }
}
