// Stand-in for the graph library's absent core: the planar edge router (routes nothing)
package app.graph.edgeorder;

import app.layout.planar.GraphPath;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.ValueReader;
import app.reflect.XNodeList;

public class EdgeRouter2 {
  private EdgeSettingsMap c0_2;

  private ValueReader c0_1;

  private Graph2 c0_0;

  public EdgeRouter2(Graph2 a0, ValueReader a1, EdgeSettingsMap a2) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
  }

  public void prepare() {
  }

  public void route(GraphPath a0, XNodeList a1, XNodeList a2) {
  }

  public void finish() {
  }
}
