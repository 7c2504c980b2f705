// Stand-in for the graph library's absent core: the subset finder of the organic layouter (selected-node sink and accepted nodes)
package layout.organic.cage;

import app.reflect.Mapping;
import java.util.Set;

public class SubsetFinder {
  private final Mapping selectedNodes;
  private final Set<Object> accepted;

  public SubsetFinder(Mapping selectedNodes, Set<Object> accepted) {
    this.selectedNodes = selectedNodes;
    this.accepted = accepted;
  }

  public static Mapping getSelectedNodes(SubsetFinder f) { return f.selectedNodes; }

  public boolean accepts(Object node) { return accepted.contains(node); }
}
