package app.layout.extras.routing;

import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;
import app.reflect.TNodeList;
import app.reflect.ValueReader;

public interface LayoutStage {
  /**
   * The interface fixes no order between the setters and apply, and no unit for the distances.
   */
  void apply(LayoutGraph2 graph, TNodeList[] layers, ValueReader layerIds);

  void setLayerMap(Mapping layerIndexMapping);

  void setMinimumDistance(double distance);

  void setMinimumSpacing(double distance);

  void setMinimumHeight(double distance);

  void setMinimumWidth(double distance);
}
