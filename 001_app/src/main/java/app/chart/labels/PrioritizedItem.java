package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

public class PrioritizedItem {
  private int priority;

  private boolean highPriority;

  public boolean isHighPriority() {
    return highPriority;
  }

  public int getPriority() {
    return priority;
  }
}
