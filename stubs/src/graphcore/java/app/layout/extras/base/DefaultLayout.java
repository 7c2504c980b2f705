// Stand-in for the graph library's absent core: the default label layout (mode and key; places nothing)
package app.layout.extras.base;

import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;

public class DefaultLayout implements Layout {
  private byte mode;
  private Object key;

  public void setMode(byte mode) { this.mode = mode; }
  public void setKey(Object key) { this.key = key; }
  public boolean canLayout(LayoutGraph2 graph) { return true; }
  /** Places nothing. */
  public void doLayout(LayoutGraph2 graph) { }
}
