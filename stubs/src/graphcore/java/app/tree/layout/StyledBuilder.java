// Stand-in for the graph library's absent core: one of the tree layouts' part-graph builders
package app.tree.layout;

public class StyledBuilder extends LayoutBuilder {
  private final Object context;

  public StyledBuilder(Object context) {
    this.context = context;
  }
}
