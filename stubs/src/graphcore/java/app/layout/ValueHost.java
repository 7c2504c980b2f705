// Stand-in for the graph library's absent core: the node label model (default parameter, candidates; places nothing)
package app.layout;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;

import app.reflect.LayoutNodeList;

import app.layout.extras.LayoutBox;
import app.layout.extras.NodeLabelLayout2;

public class ValueHost {
  private final Object defaultParameter;

  public ValueHost(Object defaultParameter) { this.defaultParameter = defaultParameter; }

  public Object getDefaultParameter() { return defaultParameter; }

  /** No candidates: the model's geometry is absent. */
  public LayoutNodeList getCandidates(NodeLabelLayout2 label, LayoutBox node) { return new LayoutNodeList(); }

  /** The default parameter: the model's geometry is absent. */
  public Object createModelParameter(Object box, LayoutBox node) { return defaultParameter; }

  /** No placement: the model's geometry is absent. */
  public Constraint getLabelPlacement(DoublePoint size, LayoutBox node, Object parameter) { return null; }
}
