package layout.organic.force;

import C.B.box.GroupBox;
import C.B.box.NodeBox;

/**
 * The boxes a node cluster is measured with: the node box (index and insets) and the group box
 * (level and insets).
 */
public class NodeData {
  private final NodeBox nodeInsets;
  private final GroupBox groupInsets;

  /**
   * Both boxes are stored as given, with no null check, and the getters return the same objects.
   */
  public NodeData(NodeBox nodeInsets, GroupBox groupInsets) {
    this.nodeInsets = nodeInsets;
    this.groupInsets = groupInsets;
  }

  public NodeBox getNodeInsets() {
    return nodeInsets;
  }

  public GroupBox getGroupInsets() {
    return groupInsets;
  }
}
