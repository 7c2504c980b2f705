package layout.organic.force;

import app.reflect.TNodeList;
import layout.grouping.LayoutTransaction;

/**
 * What the group steps of a force layout share: the group hierarchy of the current run and the
 * nodes below its root.
 */
public class GroupLayouter {
  /**
   * Public and null until a run assigns them.
   */
  public LayoutTransaction transaction;
  public TNodeList node;
}
