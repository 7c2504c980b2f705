package app.layout.extras.routing;

import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;
import app.reflect.TNodeList;
import app.reflect.ValueReader;

public interface LayoutStage {
  void apply(LayoutGraph2 a0, TNodeList[] a1, ValueReader a2);

  void setLayerMap(Mapping a0);

  void setMinimumDistance(double a0);

  void setMinimumSpacing(double a0);

  void setMinimumHeight(double a0);

  void setMinimumWidth(double a0);
}
