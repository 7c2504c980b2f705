package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class NodeData {
  private Object groupInsets;

  private Object nodeInsets;

  public Object getNodeInsets() {
    return nodeInsets;
  }

  public Object getGroupInsets() {
    return groupInsets;
  }
}
