// Stand-in for the graph library's absent core: the orthogonal layouter (its settings; lays out nothing)
package app.orthogonal.engine;

import app.graph.rewrite.SplitEdgeCollector;
import app.graph.rewrite.SplitGraph;
import app.graph.rewrite.SplitPathBuilder;
import app.layout.extras.LayoutGraph2;
import app.orthogonal.Obstacle2;
import app.routing.NodeSplitPreprocessor;
import app.routing.RoutingStage;
import app.routing.SplitNodeInsetsAdjuster;

public class ChangeEvent2 {
  private boolean compactionEnabled;

  private long splitThreshold;

  private SplitGraph splitGraph;

  private boolean stacked;

  private Obstacle2 defaultInfo;

  private int splitMode;

  public void setRowItem(RowItem a0) {
  }

  public void setSplitMode(int a0) {
    this.splitMode = a0;
  }

  public void setDefaultInfo(Obstacle2 a0) {
    this.defaultInfo = a0;
  }

  public void setRandomized(boolean a0) {
  }

  public void setStacked(boolean a0) {
    this.stacked = a0;
  }

  public void setSplitGraph(SplitGraph a0) {
    this.splitGraph = a0;
  }

  public void setSplitThreshold(long a0) {
    this.splitThreshold = a0;
  }

  public void setPathBuilder(SplitPathBuilder a0) {
  }

  public void setSketchMode(boolean a0) {
  }

  public void setGraphModel(NodeSplitPreprocessor a0) {
  }

  public void setRoutingStage(RoutingStage a0) {
  }

  public void setBoundTarget(SplitNodeInsetsAdjuster a0) {
  }

  public void setNodeLabelsEnabled(boolean a0) {
  }

  public void setEdgeLabelsEnabled(boolean a0) {
  }

  public void setEdgeCollector(SplitEdgeCollector a0) {
  }

  public void setSpacingHandler(SpacingHandler a0) {
  }

  public void setDecorator(Decorator a0) {
  }

  public void setRefinement(Refinement a0) {
  }

  public void setPostprocessingEnabled(boolean a0) {
  }

  public void setCompactionEnabled(boolean a0) {
    this.compactionEnabled = a0;
  }

  public void doLayout(LayoutGraph2 a0) {
  }
}
