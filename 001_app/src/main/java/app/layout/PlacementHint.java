package app.layout;

/**
 * A hint for placing a label: whether its place is strict.
 */
public class PlacementHint {
  private final boolean strict;

  public PlacementHint(boolean strict) {
    this.strict = strict;
  }

  public boolean isStrict() { return strict; }
}
