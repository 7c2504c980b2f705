// Stand-in for the graph library's absent core: the cage layouter (mode and group bounds provider)
package layout.organic.cage;

import layout.grouping.GroupBoundsProvider;

public class CageLayouter {
  public static final Object SAVED_MAPPING_KEY = "layout.organic.cage.CageLayouter.SAVED_MAPPING_KEY";
  private final GroupBoundsProvider delegate;
  private final byte mode;

  public CageLayouter(GroupBoundsProvider delegate, byte mode) {
    this.delegate = delegate;
    this.mode = mode;
  }

  public byte getMode() { return mode; }

  public GroupBoundsProvider getDelegate() { return delegate; }
}
