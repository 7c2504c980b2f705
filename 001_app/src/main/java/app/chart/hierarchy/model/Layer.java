package app.chart.hierarchy.model;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.NodeCursor;

public interface Layer {
  NodeCursor getNodes();
}
