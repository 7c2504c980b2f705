package app.chart.hierarchy.model;

import app.reflect.NodeCursor;

public interface Layer {
  NodeCursor getNodes();
}
