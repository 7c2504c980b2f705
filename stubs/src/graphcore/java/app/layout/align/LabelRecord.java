// Stand-in for the graph library's absent core: the treemap layouter's level record (one stage per level)
package app.layout.align;

import app.layout.extras.LayoutGraph2;
import java.util.HashMap;
import java.util.Map;

public class LabelRecord {
  private final TreemapLayouter owner;
  private final LayoutGraph2 graph;
  private final Map<Integer, LayoutStage> stages = new HashMap<>();
  private double factor;

  public LabelRecord(TreemapLayouter owner, LayoutGraph2 graph) { this.owner = owner; this.graph = graph; }

  public void setFactor(double f) { factor = f; }

  /** The stage of a level (one per level, made on first use; its level counts from 1). */
  public LayoutStage getStage(int level) { return stages.computeIfAbsent(level, l -> new LayoutStage(l + 1)); }
}
