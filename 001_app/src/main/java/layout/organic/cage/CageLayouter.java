package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

import layout.grouping.GroupBoundsProvider;

public class CageLayouter {
  private GroupBoundsProvider delegate;

  private byte mode;

  public static final Object SAVED_MAPPING_KEY = "layout.organic.cage.CageLayouter.SAVED_MAPPING_KEY";

  public byte getMode() {
    return mode;
  }

  public GroupBoundsProvider getDelegate() {
    return delegate;
  }
}
