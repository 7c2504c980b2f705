package app.layout.extras;

/**
 * A selector's view of one label result: its placement and how many uses remain.
 */
public class GraphView {
  private final LabelResult result;
  private final Object key;
  public double count;

  public GraphView(LabelResult result, Object key) {
    this.result = result;
    this.key = key;
    // count is copied now, so later changes to it leave the result untouched.
    this.count = result.getCount();
  }

  public static GroupingData getData(GraphView view) {
    return view.result.getPlacement();
  }
}
