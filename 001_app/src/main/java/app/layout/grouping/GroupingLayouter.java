package app.layout.grouping;

import app.layout.extras.Layout;

/**
 * The grouping layouter as the cage stages configure it (same as
 * {@link layout.grouping.GroupingLayouter}), with the provider of group bounds it is given.
 */
public class GroupingLayouter extends layout.grouping.GroupingLayouter {
  private GroupBoundsProvider boundsProvider;

  public GroupingLayouter(Layout core) {
    super(core);
  }

  /**
   * Stores only the bounds provider. The core layout is fixed by the constructor.
   */
  public void setCoreLayouter(GroupBoundsProvider provider) {
    this.boundsProvider = provider;
  }

  public GroupBoundsProvider getBoundsProvider() {
    return boundsProvider;
  }
}
