// Stand-in for the graph library's absent core: the overlap correction of a bounded tree layout (records the axis; moves nothing)
package app.tree.layout;

public class DynamicValueField {
  private boolean vertical;
  private BoundedLayout applied;

  public void setVertical(boolean v) { vertical = v; }

  public void apply(BoundedLayout layout) { applied = layout; }
}
