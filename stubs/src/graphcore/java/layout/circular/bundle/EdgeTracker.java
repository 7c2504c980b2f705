// Stand-in for the graph library's absent core: the circular layouter's node tracker (its node list)
package layout.circular.bundle;

import app.reflect.TNodeList;

public class EdgeTracker {
  private final TNodeList nodeList;

  public EdgeTracker(TNodeList nodeList) {
    this.nodeList = nodeList;
  }

  public TNodeList getNodeList() {
    return nodeList;
  }
}
