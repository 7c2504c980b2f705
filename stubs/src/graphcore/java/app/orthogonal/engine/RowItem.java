// Stand-in for the graph library's absent core: the route finder of the split graph (rows, descriptors; finds no routes)
package app.orthogonal.engine;

import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeSettingsMap;
import java.util.HashSet;

public class RowItem {
  private Object rows;

  public void setDescriptorMap(EdgeSettingsMap a0) {
  }

  public void init(LayoutGraph2 a0, HashSet a1) {
  }

  public Object getRows() {
    return rows;
  }

  public void finish(LayoutGraph2 a0) {
  }

  public void cleanup(LayoutGraph2 a0) {
  }
}
