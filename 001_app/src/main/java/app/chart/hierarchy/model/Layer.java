package app.chart.hierarchy.model;

import app.reflect.TNodeList;

/**
 * getDepth equals getIndex unless an implementation overrides it.
 */
public interface Layer {
  TNodeList getNodes();

  /** The layer's position among the layers. */
  int getIndex();

  /** The layer's position among the layers, as the elements in it read it. */
  default int getDepth() { return getIndex(); }
}
