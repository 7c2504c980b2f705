package app.chart.labels;

/**
 * An item with a priority; high-priority items come first.
 */
public class PrioritizedItem {
  private final int priority;
  /**
   * The flag is separate from the number, so a high-priority item may have any priority value.
   */
  private final boolean highPriority;

  public PrioritizedItem(int priority, boolean highPriority) {
    this.priority = priority;
    this.highPriority = highPriority;
  }

  public boolean isHighPriority() { return highPriority; }
  public int getPriority() { return priority; }
}
