package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

public class AlignTarget {
  private Extent extent;

  public Extent getExtent() {
    return extent;
  }

  public void setOffset(double a0) {
  }
}
