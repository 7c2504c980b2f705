// Stand-in for the graph library's absent core: the fixed-group feature's node hook
package layout.organic.force;

public class FixedGroupNodeHook {
  private final OrganicGroupingLayouter layouter;
  private final FixedGroupListener listener;

  public FixedGroupNodeHook(OrganicGroupingLayouter layouter, FixedGroupListener listener) {
    this.layouter = layouter;
    this.listener = listener;
  }
}
