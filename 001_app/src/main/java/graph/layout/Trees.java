package graph.layout;
// h26b draft: members from their callers; bodies still to write.

public class Trees {

  public void findRoot(Object a0) {
  }
}
