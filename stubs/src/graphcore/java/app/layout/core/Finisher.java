// Stand-in for the graph library's absent core: the finishing pass of the planar embedder
package app.layout.core;

import app.graph.edgeorder.EdgeWeightAdapter;
import app.layout.planar.GraphPath;
import app.reflect.XNodeList;

public class Finisher {
  private long c0_1;

  private GraphPath c0_0;

  public Finisher(GraphPath a0, long a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }

  public void setWeights(EdgeWeightAdapter a0) {
  }

  public void process(XNodeList a0) {
  }

  public void optimize(int a0, XNodeList a1) {
  }
}
