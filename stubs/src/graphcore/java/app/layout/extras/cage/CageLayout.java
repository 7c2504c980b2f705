// Stand-in for the graph library's absent core: the cage layout of the shuffle layouter (mode, padding; moves nothing)
package app.layout.extras.cage;

import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;

public class CageLayout implements Layout {
  public static final Object MAPPING_KEY = "app.layout.extras.cage.CageLayout.MAPPING_KEY";
  private byte mode;
  private boolean flipped;
  private double padding;

  public void setMode(byte mode) { this.mode = mode; }
  public byte getModeIndex() { return mode; }
  public void setCompact(boolean b) { }
  public void setFlipped(boolean b) { flipped = b; }
  public void setPadding(double p) { padding = p; }
  public double getPadding() { return padding; }
  public boolean canLayout(LayoutGraph2 graph) { return true; }
  /** Moves nothing. */
  public void doLayout(LayoutGraph2 graph) { }
}
