package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class ForceStrategy {
  public void apply(NodeState a0, LayoutContext a1, MutableVector3 a2) {
  }
}
