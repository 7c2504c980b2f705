package app.layout.extras.grid;

/**
 * A row or column of a layout grid seen from one axis: its size and inset, and the values for the
 * other axis (swapped in when the axes are exchanged).
 */
public class NodeItem {
  private double size;
  /**
   * The setters accept any value unchecked, including negative sizes, negative insets and NaN.
   */
  private double inset;
  private double altSize;
  private double altInset;

  public double getSize() { return size; }
  public void setSize(double s) { size = s; }
  public double getInset() { return inset; }
  public void setInset(double i) { inset = i; }
  public double getAltSize() { return altSize; }
  public double getAltInset() { return altInset; }
}
