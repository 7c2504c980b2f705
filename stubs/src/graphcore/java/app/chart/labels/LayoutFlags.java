// Stand-in for the graph library's absent core: the base of the label-aware layout stages (settings and flags; lays out nothing)
package app.chart.labels;

import app.layout.extras.LayoutGraph2;

public class LayoutFlags {
  private int margin;

  private byte style;

  private long timeLimit;

  public static boolean stopAfterFirst;

  public static boolean active;

  public static boolean stop;

  public static final Object PARTIAL_NODES_KEY = "app.chart.labels.LayoutFlags.PARTIAL_NODES_KEY";

  public static final Object CONSIDERED_EDGES_KEY = "app.chart.labels.LayoutFlags.CONSIDERED_EDGES_KEY";

  public static final Object ROUTE_SOURCE_KEY = "app.chart.labels.LayoutFlags.ROUTE_SOURCE_KEY";

  public static final Object ROUTE_TARGET_KEY = "app.chart.labels.LayoutFlags.ROUTE_TARGET_KEY";

  public static final boolean ENABLED = false;

  public static final Object LABEL_FLAG = "app.chart.labels.LayoutFlags.LABEL_FLAG";

  public static final Object MAPPING_KEY = "app.chart.labels.LayoutFlags.MAPPING_KEY";

  public void setTimeLimit(long a0) {
    this.timeLimit = a0;
  }

  public void setStyle(byte a0) {
    this.style = a0;
  }

  public void setMargin(int a0) {
    this.margin = a0;
  }

  public void setQuality(byte a0) {
  }

  public void setPhase(byte a0) {
  }

  public void setCompact(boolean a0) {
  }

  public void doLayout(LayoutGraph2 a0) {
  }

  // the partial layouter's core layouter (JBPartialLayouter)
  private app.layout.extras.Layout coreLayouter;

  public LayoutFlags() {
  }

  public LayoutFlags(app.layout.extras.Layout coreLayouter) {
    this.coreLayouter = coreLayouter;
  }

  /** Lays out the whole graph with the core layouter, where the partial layout cannot be done. */
  protected void fallbackLayout(LayoutGraph2 graph) {
    if (coreLayouter != null) {
      coreLayouter.doLayout(graph);
    }
  }
}
