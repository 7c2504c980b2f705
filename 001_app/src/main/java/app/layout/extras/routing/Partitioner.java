package app.layout.extras.routing;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.TNodeList;

import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;

public interface Partitioner {
  TNodeList[] partition(LayoutGraph2 a0, Mapping a1, int a2);
}
