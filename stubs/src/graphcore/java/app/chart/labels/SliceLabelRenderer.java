// Stand-in for the graph library's absent core: the slice label stage of the pie labeler (places nothing)
package app.chart.labels;

import app.layout.extras.Layout;
import app.reflect.ValueReader;

public class SliceLabelRenderer implements LayouterStage {
  private final Object value;
  private PartialNodeData prepared;

  public SliceLabelRenderer(Object value) { this.value = value; }

  public void prepare(PartialNodeData data) { prepared = data; }

  /** Places nothing. */
  public void layoutNode(PartialNodeData data, ValueReader reader) { }

  /** No layout of its own. */
  public Layout getLayout() { return null; }
}
