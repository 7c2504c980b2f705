// Stand-in for the graph library's absent core: a level of the treemap layout (records the boxes it is given; places nothing)
package app.layout.align;

import app.reflect.LayoutNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class LayoutStage {
  private final int level;
  private final Map<LayoutNode, BoxHolder> placed = new LinkedHashMap<>();

  public LayoutStage(int level) { this.level = level; }

  public int getLevel() { return level; }

  public void place(LayoutNode node, BoxHolder holder, Object key) { placed.put(node, holder); }
}
