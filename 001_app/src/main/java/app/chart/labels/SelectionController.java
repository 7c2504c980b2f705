package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

public class SelectionController {
  private boolean policy;

  private boolean selection;

  public boolean getSelection() {
    return selection;
  }

  public boolean getPolicy() {
    return policy;
  }
}
