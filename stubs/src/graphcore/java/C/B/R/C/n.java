// Stand-in for the graph library's absent core: n, a type the graph API wrappers hand on (no member is called).
package C.B.R.C;

import app.layout.hierarchic.incremental.LayerList;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.extras.LayoutGraph2;
public class n {

  // members the graph API wrapper AbstractPortConstraintOptimizerImpl calls
  private int mirrorMask;
  private byte layoutOrientation;

  public int getMirrorMask() { return mirrorMask; }
  public void setMirrorMask(int p0) { this.mirrorMask = p0; }
  public void setLayoutOrientation(byte p0) { this.layoutOrientation = p0; }
  public byte getLayoutOrientation() { return layoutOrientation; }
  public void optimizeAfterLayering(LayoutGraph2 p0, LayerList p1, DataProvider p2, Go p3) { }
  public void optimizeAfterSequencing(LayoutGraph2 p0, LayerList p1, DataProvider p2, Go p3) { }
}
