// Stand-in for the graph library's absent core: one of the tree layouts' part-graph builders
package app.tree.layout;

public class ClusterBuilder extends LayoutBuilder {
  private final Object owner;
  private final Object context;

  public ClusterBuilder(Object owner, Object context) {
    this.owner = owner;
    this.context = context;
  }
}
