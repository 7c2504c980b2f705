package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class GroupingStage {
  public Object node;

  public Object transaction;
}
