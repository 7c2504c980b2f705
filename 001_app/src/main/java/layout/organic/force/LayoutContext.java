package layout.organic.force;

import java.util.Random;

/**
 * What a force model sees of the running layout: the states, the spacing and scale, and a source
 * of random values (each call of {@link #getRandom} draws anew).
 */
public class LayoutContext {
  private final StateLookup stateLookup;
  private final double spacing;
  private final double scale;
  private final Random random;

  /**
   * Spacing and scale are stored as given; nothing here checks their range.
   */
  public LayoutContext(StateLookup stateLookup, double spacing, double scale, Random random) {
    this.stateLookup = stateLookup;
    this.spacing = spacing;
    this.scale = scale;
    this.random = random;
  }

  public StateLookup getStateLookup() {
    return stateLookup;
  }

  public double getSpacing() {
    return spacing;
  }

  public double getScale() {
    return scale;
  }

  /** A new random value in [0, 1). */
  public double getRandom() {
    // Each call advances the shared Random, so the same seed repeats the same values.
    return random.nextDouble();
  }
}
