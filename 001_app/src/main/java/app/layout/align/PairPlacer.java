package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

public class PairPlacer {
  private int direction;

  public void setDirection(int a0) {
    this.direction = a0;
  }

  public void setAlignment(Object a0) {
  }
}
