package app.chart.labels2;

/**
 * Three keys compared one after the other.
 */
public class Triple {
  private final Comparable primary;
  private final Comparable secondary;
  private final Comparable tertiary;

  /**
   * The keys are held in comparison order, so primary decides first and tertiary last.
   */
  public Triple(Comparable primary, Comparable secondary, Comparable tertiary) {
    this.primary = primary;
    this.secondary = secondary;
    this.tertiary = tertiary;
  }

  public Comparable primary() { return primary; }
  public Comparable secondary() { return secondary; }
  public Comparable tertiary() { return tertiary; }
}
