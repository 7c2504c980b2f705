package app.edgelayout;
// h26b draft: members from their callers; bodies still to write.

public class Span {
  private Object targetMargin;

  private Object sourceMargin;

  public Object getSourceMargin() {
    return sourceMargin;
  }

  public Object getTargetMargin() {
    return targetMargin;
  }
}
