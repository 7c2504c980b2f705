// Stand-in for the graph library's absent core: the mixed label layouter (its settings and keys)
package app.chart.labels2;

public class MixedLabelLayouter {
  public static final Object STYLE_KEY = "app.chart.labels2.MixedLabelLayouter.STYLE_KEY";
  private final EdgeStyle defaultStyle;
  private final int scope;
  private boolean nodeLabelAware;
  private boolean edgeLabelAware;
  private Object selectedNodesKey;
  private Object selectedEdgesKey;

  public MixedLabelLayouter(EdgeStyle defaultStyle, int scope) { this.defaultStyle = defaultStyle; this.scope = scope; }

  public EdgeStyle getDefaultStyle() { return defaultStyle; }
  public static int scopeOf(MixedLabelLayouter l) { return l.scope; }
  public boolean isNodeLabelAware() { return nodeLabelAware; }
  public boolean isEdgeLabelAware() { return edgeLabelAware; }
  public Object getSelectedNodesKey() { return selectedNodesKey; }
  public Object getSelectedEdgesKey() { return selectedEdgesKey; }
}
