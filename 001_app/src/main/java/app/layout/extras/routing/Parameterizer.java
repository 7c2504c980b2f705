package app.layout.extras.routing;

import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;
import app.reflect.TNodeList;
import app.reflect.ValueReader;

public interface Parameterizer {
  /**
   * The interface fixes no order between the scale setters and the apply calls, and no range for
   * the scales.
   */
  void applyGroups(LayoutGraph2 graph, TNodeList[] groups, ValueReader reader);

  void applyParameters(Mapping mapping);

  void setScaleA(double value);

  void setScaleB(double value);

  void setScaleC(double value);

  void setScaleD(double value);
}
