package app.orthogonal.engine;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeSettingsMap;
import java.util.HashSet;

public class RowItem {
  private Object rows;

  private EdgeSettingsMap descriptorMap;

  public void setDescriptorMap(EdgeSettingsMap a0) {
    this.descriptorMap = a0;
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
