package app.layout.extras.routing;

import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;
import app.reflect.TNodeList;
import app.reflect.ValueReader;

public interface Parameterizer {
  void applyGroups(LayoutGraph2 a0, TNodeList[] a1, ValueReader a2);

  void applyParameters(Mapping a0);

  void setScaleA(double a0);

  void setScaleB(double a0);

  void setScaleC(double a0);

  void setScaleD(double a0);
}
