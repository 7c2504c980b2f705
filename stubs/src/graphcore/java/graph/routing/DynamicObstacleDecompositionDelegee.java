// Stand-in for the graph library's absent core: the core behind DynamicObstacleDecompositionImpl (called members only; holds what it is given, computes nothing).
package graph.routing;

import app.geom.hull.Rect;
import java.util.List;

public class DynamicObstacleDecompositionDelegee {
  private double cutObstacleCost;
  private double unbalancedObstaclesCost;
  private double unbalancedRatioCost;

  public double getCutObstacleCost() { return cutObstacleCost; }
  public void setCutObstacleCost(double p0) { this.cutObstacleCost = p0; }
  public double getUnbalancedObstaclesCost() { return unbalancedObstaclesCost; }
  public void setUnbalancedObstaclesCost(double p0) { this.unbalancedObstaclesCost = p0; }
  public double getUnbalancedRatioCost() { return unbalancedRatioCost; }
  public void setUnbalancedRatioCost(double p0) { this.unbalancedRatioCost = p0; }
  public void addDynamicDecompositionListener(PathVisitor p0) { }
  public void removeDynamicDecompositionListener(PathVisitor p0) { }
  public void init(List p0, Rect p1) { }
  public void clear() { }
  public List getNeighbors(PartitionCellDelegee p0) { return null; }
  public List getObstacles(PartitionCellDelegee p0) { return null; }
  public List getCells(ObstacleDelegee p0) { return null; }
  public List getCells(Rect p0) { return null; }
  public app.geom.hull.Rect getBounds() { return null; }
}
