package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class FieldContext {
  private PathGroup c0_0;

  public FieldContext(PathGroup a0) {
    this.c0_0 = a0;
  }
}
