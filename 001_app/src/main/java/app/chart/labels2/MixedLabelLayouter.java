package app.chart.labels2;
// h26b draft: members from their callers; bodies still to write.

public class MixedLabelLayouter {
  private boolean nodeLabelAware;

  private EdgeStyle defaultStyle;

  private boolean edgeLabelAware;

  private Object selectedNodesKey;

  private Object selectedEdgesKey;

  public static final Object STYLE_KEY = "app.chart.labels2.MixedLabelLayouter.STYLE_KEY";

  public Object getSelectedEdgesKey() {
    return selectedEdgesKey;
  }

  public Object getSelectedNodesKey() {
    return selectedNodesKey;
  }

  public static boolean scopeOf(MixedLabelLayouter a0) {
    return false;
  }

  public boolean isEdgeLabelAware() {
    return edgeLabelAware;
  }

  public EdgeStyle getDefaultStyle() {
    return defaultStyle;
  }

  public boolean isNodeLabelAware() {
    return nodeLabelAware;
  }
}
