// Stand-in for the graph library's absent core: the base of the polyline router's bounds calculators (its margin)
package graph.routing;

public class BoundsStrategy {
  private final FlowSet flows;
  private double margin;

  public BoundsStrategy(FlowSet flows) { this.flows = flows; }

  protected double getMargin() { return margin; }
}
