package app.layout.engine.routing.tree;
// h26b draft: members from their callers; bodies still to write.

public class VisitItem {
  private boolean root;

  private boolean empty;

  public boolean isEmpty() {
    return empty;
  }

  public boolean isRoot() {
    return root;
  }
}
