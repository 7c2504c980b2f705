package app.layout.extras.grid;

/**
 * A row or column of a layout grid seen from one axis: its size and inset, and the values for the
 * other axis (swapped in when the axes are exchanged).
 */
public class EdgeItem {
  private double size;
  private double inset;
  private double altSize;
  private double altInset;

  public EdgeItem(double size, double inset, double altSize, double altInset) {
    this.size = size;
    this.inset = inset;
    this.altSize = altSize;
    this.altInset = altInset;
  }

  public double getSize() { return size; }
  public void setSize(double s) { size = s; }
  public double getInset() { return inset; }
  public void setInset(double i) { inset = i; }
  public double getAltSize() { return altSize; }
  public void setAltSize(double s) { altSize = s; }
  public double getAltInset() { return altInset; }
  public void setAltInset(double i) { altInset = i; }
}
