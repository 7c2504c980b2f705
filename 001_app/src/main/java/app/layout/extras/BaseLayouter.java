package app.layout.extras;

import layout.grouping.GridLayout;

/**
 * Base of the layouters that compute node positions themselves ({@link #doLayoutCore}). It keeps
 * the settings of the stages that may run around the core: labeling, self-loops, parallel edges
 * and grouping.
 */
public abstract class BaseLayouter implements Layout {
  private boolean labelingEnabled;
  /**
   * Self-loops, parallel edges and the stage start enabled; labeling and incremental mode start
   * off.
   */
  private boolean selfLoopsEnabled = true;
  private boolean parallelEdgesEnabled = true;
  private boolean stageEnabled = true;
  private boolean incremental;
  private boolean baseFlag;
  private boolean baseLocked;
  private GridLayout groupingStage;
  private EdgeLabelLayouter2 stage;
  private Object parameters;

  /** Whether the core can lay out the graph; the default accepts every graph. */
  protected boolean canLayoutCore(LayoutGraph2 graph) {
    return true;
  }

  /** Computes the layout; subclasses that name it otherwise delegate to their own method. */
  protected void doLayoutCore(LayoutGraph2 graph) {
  }

  /**
   * Asks only the core; a set stage is not consulted.
   */
  public boolean canLayout(LayoutGraph2 graph) {
    return canLayoutCore(graph);
  }

  /** Runs the core, within the grouping stage when one is set and enabled. */
  public void doLayout(LayoutGraph2 graph) {
    // With stageEnabled false the stage is skipped even when one is set.
    if (stageEnabled && stage != null) {
      // Each run replaces the stage's next layout with a new wrapper around this layouter's core
      // methods.
      stage.setNextLayout(new Layout() {
        public boolean canLayout(LayoutGraph2 g) {
          // The wrapper checks through canLayoutCore, not through the stage again.
          return canLayoutCore(g);
        }

        public void doLayout(LayoutGraph2 g) {
          // Must call doLayoutCore, not doLayout: doLayout would hand the graph back to the stage
          // and loop.
          doLayoutCore(g);
        }
      });
      stage.doLayout(graph);
    } else {
      doLayoutCore(graph);
    }
  }

  /** Prepares the layouter before its first use; the settings start at their defaults. */
  public void initialize() {
    // Only the incremental flag is reset; every other setting keeps its current value.
    incremental = false;
  }

  public void setIncremental(boolean incremental) {
    this.incremental = incremental;
  }

  public boolean isIncremental() {
    return incremental;
  }

  /** The settings object of the concrete layouter, if it has one. */
  public Object getParameters() {
    return parameters;
  }

  protected void setParameters(Object parameters) {
    this.parameters = parameters;
  }

  protected void setLabelingEnabled(boolean enabled) {
    labelingEnabled = enabled;
  }

  public boolean isLabelingEnabled() {
    return labelingEnabled;
  }

  protected void setSelfLoopsEnabled(boolean enabled) {
    selfLoopsEnabled = enabled;
  }

  protected void setParallelEdgesEnabled(boolean enabled) {
    parallelEdgesEnabled = enabled;
  }

  protected void setGroupingStage(GridLayout stage) {
    groupingStage = stage;
  }

  protected void setStageEnabled(boolean enabled) {
    stageEnabled = enabled;
  }

  /** The stage the core runs in, or null. */
  protected EdgeLabelLayouter2 getStage() {
    return stage;
  }

  protected void setStage(EdgeLabelLayouter2 stage) {
    this.stage = stage;
  }

  protected void setBaseFlag(boolean flag) {
    baseFlag = flag;
  }

  protected void setBaseLocked(boolean locked) {
    baseLocked = locked;
  }
}
