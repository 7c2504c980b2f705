// Stand-in for the graph library's absent core: the segment label layouter (settings, its current patch context; lays out nothing)
package app.chart.labels2;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import java.util.Map;
import java.util.HashMap;

public class LabelRequest {
  private byte mode;
  private Object key;
  private double spacing;
  private LayoutGraph2 graph;
  private LayoutNode sourceNode;
  private LayoutNode targetNode;
  private final Map patches = new HashMap();

  public void setSpacing(double s) { spacing = s; }
  public Object getKey() { return key; }
  public void setKey(Object k) { key = k; }
  public void setMode(byte m) { mode = m; }
  /** Records the graph; lays out nothing. */
  public void doLayout(LayoutGraph2 g) { graph = g; }
  /** No node is special: the layouter's node kinds are absent. */
  public boolean isSpecialNode(LayoutNode n) { return false; }
  public static Map patchesOf(LabelRequest r) { return r.patches; }
  public static LayoutNode sourceNodeOf(LabelRequest r) { return r.sourceNode; }
  public static LayoutNode targetNodeOf(LabelRequest r) { return r.targetNode; }
  public static LayoutGraph2 graphOf(LabelRequest r) { return r.graph; }
}
