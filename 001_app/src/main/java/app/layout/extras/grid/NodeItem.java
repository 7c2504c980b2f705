package app.layout.extras.grid;
// h26b draft: members from their callers; bodies still to write.

public class NodeItem {
  private double altInset;

  private double altSize;

  private double inset;

  private double size;

  public double getSize() {
    return size;
  }

  public double getInset() {
    return inset;
  }

  public double getAltSize() {
    return altSize;
  }

  public double getAltInset() {
    return altInset;
  }

  public void setSize(double a0) {
    this.size = a0;
  }

  public void setInset(double a0) {
    this.inset = a0;
  }
}
