// Stand-in for the graph library's absent core: the core behind ProcessorImpl (called members only; holds what it is given, computes nothing).
package engine.layout.tree;

import app.reflect.NodeValueMap;

public class ProcessorCore {
  public void preProcess(NodeValueMap p0, NodeValueMap p1, NodeValueMap p2) { }
  public void postProcess() { }
}
