package app.chart.labels;

/**
 * Which labels the placer handles: only selected ones, and with which policy.
 */
public class SelectionController {
  /**
   * Both flags are fixed at construction, so a change needs a new controller.
   */
  private final boolean selection;
  private final boolean policy;

  public SelectionController(boolean selection, boolean policy) {
    this.selection = selection;
    this.policy = policy;
  }

  public boolean getSelection() { return selection; }
  public boolean getPolicy() { return policy; }
}
