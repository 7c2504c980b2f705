// Stand-in for the graph library's absent core: the edge label model (default parameter; places nothing)
package app.layout;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.layout.extras.LayoutBox;

public class EdgeLabelModel {
  private final Object defaultParameter;

  public EdgeLabelModel(Object defaultParameter) { this.defaultParameter = defaultParameter; }

  public Object getDefaultParameter() { return defaultParameter; }

  /** No placement: the model's geometry is absent. */
  public Constraint getLabelPlacement(DoublePoint size, EdgePath path, LayoutBox source, LayoutBox target, Object parameter) { return null; }
}
